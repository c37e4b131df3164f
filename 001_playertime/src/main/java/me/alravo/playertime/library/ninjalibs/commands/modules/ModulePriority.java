package me.alravo.playertime.library.ninjalibs.commands.modules;

public enum ModulePriority
{

    LOW(0),
    NORMAL(1),
    HIGH(2);

    private int id;

    private ModulePriority(int id)
    {
        this.id = id;
    }

    /**
     * Get the numeric ID of this priority level.
     * @return The priority ID
     */
    public int getId()
    {
        return this.id;
    }

}
