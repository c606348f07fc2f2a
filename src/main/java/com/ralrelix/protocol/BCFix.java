/*
 * Pairs a random identifier with a BCProtocol value built from an Android Location. fromLocation
 * creates the object, assigns a fresh UUID string as its id and converts the location through
 * BCProtocol.fromLocation, while toString renders both fields. Every method fetches the shared
 * coverage probe array through jacocoInit before doing its work.
 */
package com.ralrelix.protocol;

import android.location.Location;

import app.text.TextHelper;

import com.ralrelix.proguard.Keep;

import org.jacoco.agent.rt.internal_aeaf9ab.Offline;

import java.util.UUID;

public class BCFix implements Keep {
    private static transient boolean[] jacocoData;
    private String id;
    private BCProtocol fix;

    public BCFix() {
        boolean[] zArr = jacocoInit();
        zArr[0] = true;
    }

    /**
     * Each call generates a new random UUID, so two fixes made from the same Location still get
     * different ids; the Location itself goes straight to BCProtocol.fromLocation.
     */
    public static BCFix fromLocation(Location location) {
        boolean[] zArr = jacocoInit();
        BCFix bcFix = new BCFix();
        zArr[1] = true;
        bcFix.setId(UUID.randomUUID().toString());
        zArr[2] = true;
        bcFix.setFix(BCProtocol.fromLocation(location));
        zArr[3] = true;
        return bcFix;
    }

    public String getId() {
        boolean[] zArr = jacocoInit();
        String str = this.id;
        zArr[4] = true;
        return str;
    }

    public void setId(String id) {
        boolean[] zArr = jacocoInit();
        this.id = id;
        zArr[5] = true;
    }

    public BCProtocol getFix() {
        boolean[] zArr = jacocoInit();
        BCProtocol bCProtocol = this.fix;
        zArr[6] = true;
        return bCProtocol;
    }

    public void setFix(BCProtocol fix) {
        boolean[] zArr = jacocoInit();
        this.fix = fix;
        zArr[7] = true;
    }

    @Override
    public String toString() {
        boolean[] zArr = jacocoInit();
        StringBuilder newBuilderFrom = TextHelper.newBuilderFrom("BCFix{id='");
        newBuilderFrom.append(this.id);
        newBuilderFrom.append('\'');
        newBuilderFrom.append(", fix=");
        // append(Object) renders the fix through its own toString, or as the text null when no fix
        // was set.
        newBuilderFrom.append(this.fix);
        newBuilderFrom.append('}');
        String sb = newBuilderFrom.toString();
        zArr[8] = true;
        return sb;
    }

    // Lazily fetches this class's coverage probe array.
    private static boolean[] jacocoInit() {
        boolean[] zArr = jacocoData;
        if (zArr == null) {
            // A probe count of 9 covers slots 0 through 8, the indices used above.
            zArr = Offline.getProbes(-8461154217071855271L, "com/ralrelix/protocol/BCFix", 9);
            jacocoData = zArr;
        }
        return zArr;
    }
}
