package app.action;

import app.render.DbTarget;

public abstract class Action {

    public final int primary;

    public final int secondary;

    public Action(int primary, int secondary) {
        this.primary = primary;
        this.secondary = secondary;
    }

    public abstract void execute(DbTarget dbTarget);
}
