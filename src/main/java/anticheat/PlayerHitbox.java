package anticheat;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.entity.Player;

public class PlayerHitbox {
    double minX;
    double maxX;
    double minY;
    double maxY;
    double minZ;
    double maxZ;

    private static final String[] lookupNames;

    // Decodes the packed reflection names from two packed sources.
    static {
	final String[] decoded = new String[4];
	int count = 0;
	String packed = "'U\u0019`\u0011.\u0011,U\u00040Y\u0003O";
	int packedLength = "'U\u0019`\u0011.\u0011,U\u00040Y\u0003O".length();
	char chunkLength = '\t';
	int index = -1;
	boolean secondPass = false;
	while (true) {
	    index++;
	    final char[] data = packed.substring(index, index + chunkLength).toCharArray();
	    int i = 0;
	    do {
		int key;
		switch (i % 7) {
		case 0:
		    key = 64;
		    break;
		case 1:
		    key = 48;
		    break;
		case 2:
		    key = 109;
		    break;
		case 3:
		    key = 40;
		    break;
		case 4:
		    key = 112;
		    break;
		case 5:
		    key = 64;
		    break;
		default:
		    key = 117;
		    break;
		}
		data[i] = (char) (data[i] ^ key);
		i++;
	    } while (i < data.length);
	    decoded[count++] = new String(data).intern();
	    index += chunkLength;
	    if (index < packedLength) {
		chunkLength = packed.charAt(index);
	    } else if (!secondPass) {
		packed = "/B\n\u0006\u00125\u001e+Y\u0019\u0006\u00132\u0014&D\u000f]\u001b+\u001c4\u001e\u0013nU\u0003\\\u00194\u000cns\u001fI\u00164%,Q\u0014M\u0002";
		packedLength = "/B\n\u0006\u00125\u001e+Y\u0019\u0006\u00132\u0014&D\u000f]\u001b+\u001c4\u001e\u0013nU\u0003\\\u00194\u000cns\u001fI\u00164%,Q\u0014M\u0002".length();
		chunkLength = '\u0017';
		index = -1;
		secondPass = true;
	    } else {
		break;
	    }
	}
	lookupNames = decoded;
    }

    public final double getMinX() {
	return this.minX;
    }

    public final double getMaxX() {
	return this.maxX;
    }

    public final double getMinY() {
	return this.minY;
    }

    public final double getMaxY() {
	return this.maxY;
    }

    public final double getMinZ() {
	return this.minZ;
    }

    public final double getMaxZ() {
	return this.maxZ;
    }

    public PlayerHitbox(final double minX, final double maxX, final double minY, final double maxY, final double minZ, final double maxZ) {
	this.minX = minX;
	this.maxX = maxX;
	this.minY = minY;
	this.maxY = maxY;
	this.minZ = minZ;
	this.maxZ = maxZ;
    }

    public PlayerHitbox() {
    }

    public static int getPing(final Player player) {
	final Server server = Bukkit.getServer();
	final String packageName = server.getClass().getPackage().getName();
	final String version = packageName.substring(packageName.lastIndexOf(".") + 1, packageName.length());

	try {
	    final Object entity = Class.forName(lookupNames[2] + version + lookupNames[3]).cast(player);
	    final Method handleMethod = entity.getClass().getMethod(lookupNames[0]);
	    final Object handle = handleMethod.invoke(entity);
	    final Field field = handle.getClass().getDeclaredField(lookupNames[1]);
	    return field.getInt(handle);
	} catch (Exception e) {
	    e.printStackTrace();
	    return 0;
	}
    }
}
