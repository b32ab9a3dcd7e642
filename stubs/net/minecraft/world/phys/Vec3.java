// Stand-in for Minecraft's Vec3.
package net.minecraft.world.phys;

public class Vec3 {
    public final double x, y, z;

    public Vec3(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public Vec3 normalize() {
        double length = Math.sqrt(x * x + y * y + z * z);
        // Minecraft gives zero below length 1.0E-4; here, only at zero.
        return length == 0.0D ? this : scale(1.0D / length);
    }

    public Vec3 scale(double factor) { return new Vec3(x * factor, y * factor, z * factor); }

    public Vec3 add(Vec3 other) { return new Vec3(x + other.x, y + other.y, z + other.z); }

    @Override public String toString() { return "(" + x + ", " + y + ", " + z + ")"; }
}
