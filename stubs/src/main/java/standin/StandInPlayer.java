/** Stand-in server: a player, online or not, with an op flag and granted permission nodes. */
package standin;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;

public class StandInPlayer implements Player
{
    private final StandInServer server;
    private final UUID uuid;
    private final String name;
    final Set<String> granted = new HashSet<>();
    Location location;
    boolean online;
    boolean op;

    StandInPlayer(StandInServer server, UUID uuid, String name, Location location)
    {
        this.server = server;
        this.uuid = uuid;
        this.name = name;
        this.location = location;
    }

    @Override
    public UUID getUniqueId()
    {
        return uuid;
    }

    @Override
    public String getName()
    {
        return name;
    }

    @Override
    public boolean isOnline()
    {
        return online;
    }

    @Override
    public void sendMessage(String message)
    {
        server.print("to " + name + ": " + message);
    }

    /** Granted by the console, else the plug-in's default for the node, else only for ops. */
    @Override
    public boolean hasPermission(String node)
    {
        return granted.contains(node.toLowerCase()) || server.permissionDefault(node.toLowerCase(), op);
    }

    @Override
    public Location getLocation()
    {
        return location;
    }

    @Override
    public Block getTargetBlock(Set<Material> transparent, int maxDistance)
    {
        double yaw = Math.toRadians(location.getYaw());
        double pitch = Math.toRadians(location.getPitch());
        double dx = -Math.sin(yaw) * Math.cos(pitch);
        double dy = -Math.sin(pitch);
        double dz = Math.cos(yaw) * Math.cos(pitch);
        World world = location.getWorld();
        Block block = null;
        // Steps along the view ray in fixed 0.05-block samples, starting from a standing eye
        // height of 1.62, instead of walking block by block as Bukkit does, so a ray that only
        // clips a block's corner can pass it by.
        for (double d = 0; d <= maxDistance; d += 0.05)
        {
            block = world.getBlockAt(new Location(world, location.getX() + dx * d,
                    location.getY() + 1.62 + dy * d, location.getZ() + dz * d));
            boolean seeThrough = transparent == null ? block.getType() == Material.AIR : transparent.contains(block.getType());
            if (!seeThrough)
            {
                return block;
            }
        }
        return block;
    }
}
