/** Stand-in server: a world of air in which signs can be placed. */
package standin;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.BlockState;
import org.bukkit.block.Sign;

/**
 * Holds only signs, their lines kept in a map keyed by "x y z", so every other block reads as air,
 * unlike a real server's world, whose blocks come from its terrain; getState copies a sign's lines
 * and update writes the copy back, refusing without force if a sign appeared or vanished since.
 */
public class StandInWorld implements World
{
    private final String name;
    private final Map<String, String[]> signs = new HashMap<>();

    public StandInWorld(String name)
    {
        this.name = name;
    }

    @Override
    public String getName()
    {
        return name;
    }

    @Override
    public Block getBlockAt(Location location)
    {
        return new WorldBlock((int) Math.floor(location.getX()), (int) Math.floor(location.getY()),
                (int) Math.floor(location.getZ()));
    }

    /** The lines of the sign at that block, or null when there is none. */
    String[] getSign(int x, int y, int z)
    {
        return signs.get(x + " " + y + " " + z);
    }

    void placeSign(int x, int y, int z)
    {
        signs.put(x + " " + y + " " + z, new String[] {"", "", "", ""});
    }

    private final class WorldBlock implements Block
    {
        private final int x;
        private final int y;
        private final int z;

        WorldBlock(int x, int y, int z)
        {
            this.x = x;
            this.y = y;
            this.z = z;
        }

        @Override
        public Material getType()
        {
            return getSign(x, y, z) == null ? Material.AIR : Material.SIGN_POST;
        }

        @Override
        public BlockState getState()
        {
            String key = x + " " + y + " " + z;
            String[] lines = signs.get(key);
            return lines == null ? new State(key, null) : new SignState(key, lines.clone());
        }

        @Override
        public Location getLocation()
        {
            return new Location(StandInWorld.this, x, y, z);
        }
    }

    /** A snapshot of a block: air (no lines) or a sign. */
    private class State implements BlockState
    {
        private final String key;
        protected final String[] lines;

        State(String key, String[] lines)
        {
            this.key = key;
            this.lines = lines;
        }

        @Override
        public boolean update(boolean force)
        {
            if (!force && signs.containsKey(key) != (lines != null))
            {
                return false;
            }
            if (lines == null)
            {
                signs.remove(key);
            }
            else
            {
                signs.put(key, lines.clone());
            }
            return true;
        }
    }

    private final class SignState extends State implements Sign
    {
        SignState(String key, String[] lines)
        {
            super(key, lines);
        }

        @Override
        public String getLine(int index)
        {
            return lines[index];
        }

        @Override
        public void setLine(int index, String line)
        {
            lines[index] = line;
        }
    }
}
