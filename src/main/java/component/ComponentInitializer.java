package component;

/** The type of AppDefaults' initializer slot; nothing in the program sets or calls it. */
public interface ComponentInitializer {
}
