// Stand-in for the Bukkit API.
package org.bukkit;

public class Location {

    private final World world;
    private final double x, y, z;

    public Location(World world, double x, double y, double z) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public World getWorld() {
        return world;
    }

    @Override
    public String toString() {
        // Prints the world and coordinates only, not Bukkit's labelled form with pitch and yaw.
        return world + " " + x + " " + y + " " + z;
    }
}
