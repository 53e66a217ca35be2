package formats

/** An entry of a code-format list, handed to the code editor when chosen. */
class FormatItem
