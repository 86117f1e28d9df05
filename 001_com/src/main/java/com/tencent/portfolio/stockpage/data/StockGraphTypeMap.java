/*
 * Rewrites a graph type code according to a class index and an auth slot. There are seven lookup
 * tables, one for each classType from 0 to 6. Each table maps a type code to a three-slot array
 * whose slot 0 is the code itself, so authType 0 always gives the input back. The static block
 * fills the tables once, when the class loads, and mapGraphType only reads them.
 */
package com.tencent.portfolio.stockpage.data;

import java.util.HashMap;

public class StockGraphTypeMap {
    /**
     * A raw generic array, because Java cannot create a HashMap<Integer, int[]>[] directly, so the
     * element type is unchecked. The array index is the classType passed to mapGraphType.
     */
    private static HashMap<Integer, int[]>[] graphTypeMaps = new HashMap[7];

    static {
        // Creates all seven maps before any put, so every index from 0 to 6 holds a map, including
        // index 4, which is filled last. This lets mapGraphType call get without a null check.
        int i = 0;
        while (true) {
            int i2 = i;
            if (i2 >= 7) {
                break;
            }
            graphTypeMaps[i2] = new HashMap<>();
            i = i2 + 1;
        }
        // Class 0 and class 1 entries hold three distinct codes. For example, type 2 in class 0
        // becomes 1001 for auth 1 and 1004 for auth 2.
        graphTypeMaps[0].put(2, new int[]{2, 1001, 1004});
        graphTypeMaps[0].put(3, new int[]{3, 1002, 1005});
        graphTypeMaps[0].put(5, new int[]{5, 1003, 1006});
        graphTypeMaps[0].put(58, new int[]{58, 77, 78});
        graphTypeMaps[0].put(49, new int[]{49, 69, 73});
        graphTypeMaps[0].put(50, new int[]{50, 70, 74});
        graphTypeMaps[0].put(51, new int[]{51, 71, 75});
        graphTypeMaps[0].put(52, new int[]{52, 72, 76});
        graphTypeMaps[1].put(8, new int[]{8, 1007, 1010});
        graphTypeMaps[1].put(9, new int[]{9, 1008, 1011});
        graphTypeMaps[1].put(25, new int[]{25, 1019, 1025});
        graphTypeMaps[1].put(26, new int[]{26, 1020, 1026});
        graphTypeMaps[1].put(27, new int[]{27, 1021, 1027});
        graphTypeMaps[1].put(28, new int[]{28, 1022, 1028});
        graphTypeMaps[1].put(10, new int[]{10, 1009, 1012});
        graphTypeMaps[1].put(29, new int[]{29, 1023, 1029});
        graphTypeMaps[1].put(30, new int[]{30, 1024, 1030});
        graphTypeMaps[1].put(79, new int[]{79, 84, 89});
        graphTypeMaps[1].put(80, new int[]{80, 85, 90});
        graphTypeMaps[1].put(81, new int[]{81, 86, 91});
        graphTypeMaps[1].put(82, new int[]{82, 87, 92});
        graphTypeMaps[1].put(83, new int[]{83, 88, 93});
        // In classes 2 and 3, slots 1 and 2 are equal, so auth 1 and auth 2 give the same result.
        // For example, 13 in class 2 becomes 1013 either way, and 102 in class 3 becomes 111.
        graphTypeMaps[2].put(13, new int[]{13, 1013, 1013});
        graphTypeMaps[2].put(14, new int[]{14, 1014, 1014});
        graphTypeMaps[2].put(31, new int[]{31, 1031, 1031});
        graphTypeMaps[2].put(32, new int[]{32, 1032, 1032});
        graphTypeMaps[2].put(33, new int[]{33, 1033, 1033});
        graphTypeMaps[2].put(34, new int[]{34, 1034, 1034});
        graphTypeMaps[2].put(15, new int[]{15, 1015, 1015});
        graphTypeMaps[2].put(35, new int[]{35, 1035, 1035});
        graphTypeMaps[2].put(36, new int[]{36, 1036, 1036});
        graphTypeMaps[3].put(102, new int[]{102, 111, 111});
        graphTypeMaps[3].put(103, new int[]{103, 112, 112});
        graphTypeMaps[3].put(104, new int[]{104, 113, 113});
        graphTypeMaps[3].put(105, new int[]{105, 114, 114});
        graphTypeMaps[3].put(106, new int[]{106, 115, 115});
        graphTypeMaps[3].put(107, new int[]{107, 116, 116});
        graphTypeMaps[3].put(108, new int[]{108, 117, 117});
        graphTypeMaps[3].put(109, new int[]{109, 118, 118});
        graphTypeMaps[3].put(110, new int[]{110, 119, 119});
        // Classes 5, 6 and 4 map each listed type to itself in every slot, so for those classes
        // mapGraphType returns its input whatever the auth.
        graphTypeMaps[5].put(137, new int[]{137, 137, 137});
        graphTypeMaps[5].put(138, new int[]{138, 138, 138});
        graphTypeMaps[5].put(139, new int[]{139, 139, 139});
        graphTypeMaps[5].put(140, new int[]{140, 140, 140});
        graphTypeMaps[5].put(141, new int[]{141, 141, 141});
        graphTypeMaps[5].put(142, new int[]{142, 142, 142});
        graphTypeMaps[5].put(143, new int[]{143, 143, 143});
        graphTypeMaps[5].put(144, new int[]{144, 144, 144});
        graphTypeMaps[5].put(145, new int[]{145, 145, 145});
        graphTypeMaps[6].put(166, new int[]{166, 166, 166});
        graphTypeMaps[6].put(167, new int[]{167, 167, 167});
        graphTypeMaps[6].put(168, new int[]{168, 168, 168});
        graphTypeMaps[6].put(169, new int[]{169, 169, 169});
        graphTypeMaps[6].put(170, new int[]{170, 170, 170});
        graphTypeMaps[6].put(171, new int[]{171, 171, 171});
        graphTypeMaps[6].put(172, new int[]{172, 172, 172});
        graphTypeMaps[6].put(173, new int[]{173, 173, 173});
        // Like its neighbours, every slot here maps to the key.
        graphTypeMaps[6].put(174, new int[]{174, 174, 174});
        graphTypeMaps[4].put(54, new int[]{54, 54, 54});
        graphTypeMaps[4].put(55, new int[]{55, 55, 55});
        graphTypeMaps[4].put(56, new int[]{56, 56, 56});
    }

    // Returns the mapped type for the class and auth slot, or the given type when there is no mapping.
    public static int mapGraphType(int type, int classType, int authType) {
        // A classType outside 0 to 6, such as 7 or -1, skips the lookup, so the array index can
        // never go out of bounds and type comes back unchanged.
        if (classType >= 0 && classType < 7) {
            int[] types = graphTypeMaps[classType].get(type);
            // A type missing from the class map, or an authType below 0 or above 2, also leaves
            // type unchanged. For example, mapGraphType(2, 0, 3) returns 2, and mapGraphType(4, 0,
            // 1) returns 4.
            if (types != null && authType >= 0 && authType < types.length) {
                type = types[authType];
            }
        }
        return type;
    }
}
