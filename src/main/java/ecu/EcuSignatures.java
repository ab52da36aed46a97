package ecu;

import util.Log;

public class EcuSignatures {
    /**
     * Gets a human-readable ECU name based on the parsed signature. If the ECU can't be found, a passed in default
     * name will be used.
     * @param signature ECU signature to look at.
     * @param defaultName Name to use if the signature is unknown.
     * @return a humanized ECU name
     */
    public static String getEcuName(String signature, String defaultName) {
        // Falls back to the caller's name when no known prefix matches; matching ignores case, so
        // "RUSEFI" and "rusefi v1" both give rusEFI. A null signature throws before any check.
        String name = defaultName;
        Log.debug("Getting ECU name for signature: '" + signature + "'");
        // Prefixes are tested in order and the first match wins, so a signature matching several
        // keeps the earliest name.
        if(signature.toLowerCase().startsWith("rusefi")) {
            name = "rusEFI";
            Log.debug("Looks like rusEFI");
        } else if(signature.toLowerCase().startsWith("speeduino")) {
            name = "Speeduino";
            Log.debug("Looks like Speeduino");
        }else if(signature.toLowerCase().startsWith("trans")) {
            name = "MegaSquirt Trans Controller";
            Log.debug("Looks like MegaSquirt Trans Controller");
        }
        return name;
    }
}
