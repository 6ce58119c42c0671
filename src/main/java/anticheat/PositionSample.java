package anticheat;

import java.text.DecimalFormat;

import org.bukkit.World;
import org.bukkit.util.Vector;

public class PositionSample {

	public double x;
	public double y;
	public double z;
	public float yaw;
	public float pitch;
	public World world;
	private static final String[] patterns;

	// Decodes the packed format patterns chunk by chunk.
	static {
		String[] decoded = new String[3];
		int count = 0;
		String packed = "j/5|\u0003j/5\u0005j/5|\u0005";
		int packedLength = "j/5|\u0003j/5\u0005j/5|\u0005".length();
		char chunkLength = '\u0004';
		int index = -1;
		while (true) {
			index++;
			char[] data = packed.substring(index, index + chunkLength).toCharArray();
			int i = 0;
			do {
				int key;
				switch (i % 7) {
				case 0:
					key = 73;
					break;
				case 1:
					key = 1;
					break;
				case 2:
					key = 22;
					break;
				case 3:
					key = 95;
					break;
				case 4:
					key = 38;
					break;
				case 5:
					key = 119;
					break;
				default:
					key = 46;
					break;
				}
				data[i] = (char) (data[i] ^ key);
				i++;
			} while (i < data.length);
			decoded[count++] = new String(data).intern();
			index += chunkLength;
			if (index >= packedLength) {
				break;
			}
			chunkLength = packed.charAt(index);
		}
		patterns = decoded;
	}

	public PositionSample(double x, double y, double z, float yaw, float pitch, World world) {
		this.x = x;
		this.y = y;
		this.z = z;
		this.yaw = yaw;
		this.pitch = pitch;
		this.world = world;
	}

	public final double getX() {
		return this.x;
	}

	private void setX(double argX) {
		this.x = argX;
	}

	public final double getY() {
		return this.y;
	}

	private void setY(double argY) {
		this.y = argY;
	}

	public final double getZ() {
		return this.z;
	}

	private void setZ(double argZ) {
		this.z = argZ;
	}

	public final float getYaw() {
		return this.yaw;
	}

	private void setYaw(float argYaw) {
		this.yaw = argYaw;
	}

	public final float getPitch() {
		return this.pitch;
	}

	private void setPitch(float argPitch) {
		this.pitch = argPitch;
	}

	private World getWorld() {
		return this.world;
	}

	private void setWorld(World argWorld) {
		this.world = argWorld;
	}

	public final Vector getDirection() {
		Vector vector = new Vector();

		double rotX = this.yaw;
		double rotY = this.pitch;

		vector.setY(-Math.sin(Math.toRadians(rotY)));

		double h = Math.cos(Math.toRadians(rotY));

		vector.setX(-h * Math.sin(Math.toRadians(rotX)));
		vector.setZ(h * Math.cos(Math.toRadians(rotX)));

		return vector;
	}

	public PositionSample() {
	}

	public static String formatDistance(double value) {
		return new DecimalFormat(patterns[2]).format(value).replaceAll("", "");
	}

	public static String formatAngle(double value) {
		return new DecimalFormat(patterns[1]).format(value).replaceAll("", "");
	}

	public static String formatCoordinate(double value) {
		return new DecimalFormat(patterns[0]).format(value).replaceAll("", "");
	}
}
