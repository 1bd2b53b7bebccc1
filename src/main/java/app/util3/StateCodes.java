/*
 * Maps between fixed state names and the integer codes 0 to 3 in both directions, returning null
 * for anything outside that set.
 */
package app.util3;

import apkmanager.stringen.v1.H264ec052;

public abstract class StateCodes {
    /**
     * Matching uses equals, so it is exact and case-sensitive; a null or unmatched name yields
     * null, and the checks run from the code-3 name down, the first match winning.
     */
    public static Integer codeFromName(String stateName) {
        Integer stateCode = null;

        if (stateName != null) {
            if (stateName.equals(H264ec052._se_v1("").intern())) {
                stateCode = 3;
            } else if (stateName.equals(H264ec052._se_v1("").intern())) {
                stateCode = 2;
            } else if (stateName.equals(H264ec052._se_v1("").intern())) {
                stateCode = 1;
            } else if (stateName.equals(H264ec052._se_v1("").intern())) {
                stateCode = 0;
            }
        }

        return stateCode;
    }

    /**
     * Null and any code other than 0 to 3 fall through the switch and return null.
     */
    public static String nameFromCode(Integer stateCode) {
        String stateName = null;

        if (stateCode != null) {
            switch (stateCode) {
                case 0:
                    stateName = H264ec052._se_v1("").intern();
                    break;

                case 1:
                    stateName = H264ec052._se_v1("").intern();
                    break;

                case 2:
                    stateName = H264ec052._se_v1("").intern();
                    break;

                case 3:
                    stateName = H264ec052._se_v1("").intern();
                    break;
            }
        }

        return stateName;
    }
}
