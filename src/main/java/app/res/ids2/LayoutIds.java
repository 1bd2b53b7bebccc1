package app.res.ids2;

public abstract class LayoutIds
{
    public static final int layoutId = 2130903043;
}
