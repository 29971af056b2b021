/*
 * Supplies fixed lookup data. getArray returns one of 41 integer tables of 28 entries each; the
 * other methods return 28 short labels, five integers and 100 display names. Each call builds a
 * new array or list, so a caller may change its copy without affecting later calls.
 */
package com.prinovik.util;

import java.util.ArrayList;

public class Betting28ArrayConstant {
    public static int[] getArray(int index) {
        // Stays a zero-length array when index is outside 0–40, because the default branch leaves
        // it unchanged.
        int[] array = new int[0];
        switch (index) {
            // The full table, symmetric so that entry i equals entry 27−i (1 at both ends, 75 at
            // 13 and 14). Every other case keeps this table's value at chosen positions and puts 0
            // elsewhere.
            case 0:
                array = new int[]{1, 3, 6, 10, 15, 21, 28, 36, 45, 55, 63, 69, 73, 75, 75, 73, 69, 63, 55, 45, 36, 28, 21, 15, 10, 6, 3, 1};
                break;
            // Cases 1–4 keep only odd positions: case 1 all of them, case 2 those from 15 up, case
            // 3 those up to 13, case 4 positions 1–9 and 19–27.
            case 1:
                array = new int[]{0, 3, 0, 10, 0, 21, 0, 36, 0, 55, 0, 69, 0, 75, 0, 73, 0, 63, 0, 45, 0, 28, 0, 15, 0, 6, 0, 1};
                break;
            case 2:
                array = new int[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 73, 0, 63, 0, 45, 0, 28, 0, 15, 0, 6, 0, 1};
                break;
            case 3:
                array = new int[]{0, 3, 0, 10, 0, 21, 0, 36, 0, 55, 0, 69, 0, 75, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
                break;
            case 4:
                array = new int[]{0, 3, 0, 10, 0, 21, 0, 36, 0, 55, 0, 0, 0, 0, 0, 0, 0, 0, 0, 45, 0, 28, 0, 15, 0, 6, 0, 1};
                break;
            // Cases 5–8 do the same for even positions: case 5 all of them, case 6 from 14 up,
            // case 7 up to 12, case 8 positions 0–8 and 18–26.
            case 5:
                array = new int[]{1, 0, 6, 0, 15, 0, 28, 0, 45, 0, 63, 0, 73, 0, 75, 0, 69, 0, 55, 0, 36, 0, 21, 0, 10, 0, 3, 0};
                break;
            case 6:
                array = new int[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 75, 0, 69, 0, 55, 0, 36, 0, 21, 0, 10, 0, 3, 0};
                break;
            case 7:
                array = new int[]{1, 0, 6, 0, 15, 0, 28, 0, 45, 0, 63, 0, 73, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
                break;
            case 8:
                array = new int[]{1, 0, 6, 0, 15, 0, 28, 0, 45, 0, 0, 0, 0, 0, 0, 0, 0, 0, 55, 0, 36, 0, 21, 0, 10, 0, 3, 0};
                break;
            // Cases 9 and 10 split the table into halves: positions 14–27 and 0–13.
            case 9:
                array = new int[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 75, 73, 69, 63, 55, 45, 36, 28, 21, 15, 10, 6, 3, 1};
                break;
            case 10:
                array = new int[]{1, 3, 6, 10, 15, 21, 28, 36, 45, 55, 63, 69, 73, 75, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
                break;
            // Keeps the middle band, positions 10–17. Case 12 keeps the rest (0–9 and 18–27), case
            // 13 only 18–27 and case 14 only 0–9.
            case 11:
                array = new int[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 63, 69, 73, 75, 75, 73, 69, 63, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
                break;
            case 12:
                array = new int[]{1, 3, 6, 10, 15, 21, 28, 36, 45, 55, 0, 0, 0, 0, 0, 0, 0, 0, 55, 45, 36, 28, 21, 15, 10, 6, 3, 1};
                break;
            case 13:
                array = new int[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 55, 45, 36, 28, 21, 15, 10, 6, 3, 1};
                break;
            case 14:
                array = new int[]{1, 3, 6, 10, 15, 21, 28, 36, 45, 55, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
                break;
            // Cases 15–19 and 21–25 each keep one index modulo 10: case 15 keeps 0, 10, 20; case
            // 17 keeps 2, 12, 22; case 24 keeps 8 and 18.
            case 15:
                array = new int[]{1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 63, 0, 0, 0, 0, 0, 0, 0, 0, 0, 36, 0, 0, 0, 0, 0, 0, 0};
                break;
            case 16:
                array = new int[]{0, 3, 0, 0, 0, 0, 0, 0, 0, 0, 0, 69, 0, 0, 0, 0, 0, 0, 0, 0, 0, 28, 0, 0, 0, 0, 0, 0};
                break;
            case 17:
                array = new int[]{0, 0, 6, 0, 0, 0, 0, 0, 0, 0, 0, 0, 73, 0, 0, 0, 0, 0, 0, 0, 0, 0, 21, 0, 0, 0, 0, 0};
                break;
            case 18:
                array = new int[]{0, 0, 0, 10, 0, 0, 0, 0, 0, 0, 0, 0, 0, 75, 0, 0, 0, 0, 0, 0, 0, 0, 0, 15, 0, 0, 0, 0};
                break;
            case 19:
                array = new int[]{0, 0, 0, 0, 15, 0, 0, 0, 0, 0, 0, 0, 0, 0, 75, 0, 0, 0, 0, 0, 0, 0, 0, 0, 10, 0, 0, 0};
                break;
            // Keeps three blocks, positions 0–4, 10–14 and 20–24.
            case 20:
                array = new int[]{1, 3, 6, 10, 15, 0, 0, 0, 0, 0, 63, 69, 73, 75, 75, 0, 0, 0, 0, 0, 36, 28, 21, 15, 10, 0, 0, 0};
                break;
            case 21:
                array = new int[]{0, 0, 0, 0, 0, 21, 0, 0, 0, 0, 0, 0, 0, 0, 0, 73, 0, 0, 0, 0, 0, 0, 0, 0, 0, 6, 0, 0};
                break;
            case 22:
                array = new int[]{0, 0, 0, 0, 0, 0, 28, 0, 0, 0, 0, 0, 0, 0, 0, 0, 69, 0, 0, 0, 0, 0, 0, 0, 0, 0, 3, 0};
                break;
            case 23:
                array = new int[]{0, 0, 0, 0, 0, 0, 0, 36, 0, 0, 0, 0, 0, 0, 0, 0, 0, 63, 0, 0, 0, 0, 0, 0, 0, 0, 0, 1};
                break;
            case 24:
                array = new int[]{0, 0, 0, 0, 0, 0, 0, 0, 45, 0, 0, 0, 0, 0, 0, 0, 0, 0, 55, 0, 0, 0, 0, 0, 0, 0, 0, 0};
                break;
            case 25:
                array = new int[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 55, 0, 0, 0, 0, 0, 0, 0, 0, 0, 45, 0, 0, 0, 0, 0, 0, 0, 0};
                break;
            // Keeps positions 5–9, 15–19 and 25–27, which are exactly the positions that case 20
            // drops.
            case 26:
                array = new int[]{0, 0, 0, 0, 0, 21, 28, 36, 45, 55, 0, 0, 0, 0, 0, 73, 69, 63, 55, 45, 0, 0, 0, 0, 0, 6, 3, 1};
                break;
            // Cases 27–29 keep every third position, starting at 0, 1 and 2. For case 27 that
            // gives 0, 3, 6, …, 27.
            case 27:
                array = new int[]{1, 0, 0, 10, 0, 0, 28, 0, 0, 55, 0, 0, 73, 0, 0, 73, 0, 0, 55, 0, 0, 28, 0, 0, 10, 0, 0, 1};
                break;
            case 28:
                array = new int[]{0, 3, 0, 0, 15, 0, 0, 36, 0, 0, 63, 0, 0, 75, 0, 0, 69, 0, 0, 45, 0, 0, 21, 0, 0, 6, 0, 0};
                break;
            case 29:
                array = new int[]{0, 0, 6, 0, 0, 21, 0, 0, 45, 0, 0, 69, 0, 0, 75, 0, 0, 63, 0, 0, 36, 0, 0, 15, 0, 0, 3, 0};
                break;
            // Cases 30–33 keep every fourth position, starting at 0 to 3. For case 31 that gives
            // 1, 5, 9, …, 25.
            case 30:
                array = new int[]{1, 0, 0, 0, 15, 0, 0, 0, 45, 0, 0, 0, 73, 0, 0, 0, 69, 0, 0, 0, 36, 0, 0, 0, 10, 0, 0, 0};
                break;
            case 31:
                array = new int[]{0, 3, 0, 0, 0, 21, 0, 0, 0, 55, 0, 0, 0, 75, 0, 0, 0, 63, 0, 0, 0, 28, 0, 0, 0, 6, 0, 0};
                break;
            case 32:
                array = new int[]{0, 0, 6, 0, 0, 0, 28, 0, 0, 0, 63, 0, 0, 0, 75, 0, 0, 0, 55, 0, 0, 0, 21, 0, 0, 0, 3, 0};
                break;
            case 33:
                array = new int[]{0, 0, 0, 10, 0, 0, 0, 36, 0, 0, 0, 69, 0, 0, 0, 73, 0, 0, 0, 45, 0, 0, 0, 15, 0, 0, 0, 1};
                break;
            // Cases 34–38 keep every fifth position, starting at 0 to 4. For case 35 that gives 1,
            // 6, 11, 16, 21, 26.
            case 34:
                array = new int[]{1, 0, 0, 0, 0, 21, 0, 0, 0, 0, 63, 0, 0, 0, 0, 73, 0, 0, 0, 0, 36, 0, 0, 0, 0, 6, 0, 0};
                break;
            case 35:
                array = new int[]{0, 3, 0, 0, 0, 0, 28, 0, 0, 0, 0, 69, 0, 0, 0, 0, 69, 0, 0, 0, 0, 28, 0, 0, 0, 0, 3, 0};
                break;
            case 36:
                array = new int[]{0, 0, 6, 0, 0, 0, 0, 36, 0, 0, 0, 0, 73, 0, 0, 0, 0, 63, 0, 0, 0, 0, 21, 0, 0, 0, 0, 1};
                break;
            case 37:
                array = new int[]{0, 0, 0, 10, 0, 0, 0, 0, 45, 0, 0, 0, 0, 75, 0, 0, 0, 0, 55, 0, 0, 0, 0, 15, 0, 0, 0, 0};
                break;
            case 38:
                array = new int[]{0, 0, 0, 0, 15, 0, 0, 0, 0, 55, 0, 0, 0, 0, 75, 0, 0, 0, 0, 45, 0, 0, 0, 0, 10, 0, 0, 0};
                break;
            case 39:
                // Cases 39 and 40 keep four alternating central positions: odd 11–17 here, and
                // even 10–16 in case 40.
                array = new int[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 69, 0, 75, 0, 73, 0, 63, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
                break;
            case 40:
                array = new int[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 63, 0, 73, 0, 75, 0, 69, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
                break;
            default:
                break;
        }
        return array;
    }

    /**
     * Returns 28 labels, one per entry of a getArray table.
     */
    public static String[] getMyModelArr() {
        return new String[]{"N0", "N1", "N2", "N3", "N4", "N5", "N6", "N7", "N8", "N9",
                "N10", "N11", "N12", "N13", "N14", "N15", "N16", "N17", "N18", "N19",
                "N20", "N21", "N22", "N23", "N24", "N25", "N26", "N27"};//28个模型
    }

    /**
     * Five fixed integers returned in this order; all fall within the 0–40 range that getArray
     * handles.
     */
    public static int[] getTSAllArr() {
        return new int[]{1, 27, 6, 36, 30};
    }

    public static ArrayList<String> getEditModelArr() {
        ArrayList<String> modelArr = new ArrayList<>();
        String[] allNames = {"模式一", "模式二", "模式三", "模式四", "模式五", "模式六", "模式七", "模式八", "模式九",
                "模式十", "模式十一", "模式十二", "模式十三", "模式十四", "模式十五", "模式十六", "模式十七", "模式十八", "模式十九",
                "模式二十", "模式二十一", "模式二十二", "模式二十三", "模式二十四", "模式二十五", "模式二十六", "模式二十七", "模式二十八", "模式二十九",
                "模式三十", "模式三十一", "模式三十二", "模式三十三", "模式三十四", "模式三十五", "模式三十六", "模式三十七", "模式三十八", "模式三十九",
                "模式四十", "模式四十一", "模式四十二", "模式四十三", "模式四十四", "模式四十五", "模式四十六", "模式四十七", "模式四十八", "模式四十九",
                "模式五十", "模式五十一", "模式五十二", "模式五十三", "模式五十四", "模式五十五", "模式五十六", "模式五十七", "模式五十八", "模式五十九",
                "模式六十", "模式六十一", "模式六十二", "模式六十三", "模式六十四", "模式六十五", "模式六十六", "模式六十七", "模式六十八", "模式六十九",
                "模式七十", "模式七十一", "模式七十二", "模式七十三", "模式七十四", "模式七十五", "模式七十六", "模式七十七", "模式七十八", "模式七十九",
                "模式八十", "模式八十一", "模式八十二", "模式八十三", "模式八十四", "模式八十五", "模式八十六", "模式八十七", "模式八十八", "模式八十九",
                "模式九十", "模式九十一", "模式九十二", "模式九十三", "模式九十四", "模式九十五", "模式九十六", "模式九十七", "模式九十八", "模式九十九",
                "模式一百",};
        // Copies the 100 names in order; the trailing comma in the initializer adds no element.
        for (int i = 0; i < allNames.length; i++) {
            modelArr.add(allNames[i]);
        }
        return modelArr;
    }
}
