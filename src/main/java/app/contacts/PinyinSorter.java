/*
 * Sorts friend entries in place by their pying field, using a bubble sort whose comparison is
 * plain char order. It also offers two checks on the first character of a string. The shared
 * instance is created lazily by a holder class. Every entry's pying must be non-null, or the
 * comparison throws.
 */
package app.contacts;

import com.chat.uikit.contacts.FriendUIEntity;

import java.util.Collections;
import java.util.List;

public class PinyinSorter {

    private PinyinSorter() {
    }

    public static PinyinSorter getInstance() {
        return InstanceHolder.getInstance();
    }

    // Swaps the entry at i with the next one when its pinyin sorts after the next one's, a longer pinyin after its prefix
    private void swapIfOutOfOrder(int i, List<FriendUIEntity> list) {
        String current = list.get(i).pying;
        String next = list.get(i + 1).pying;
        int len1 = current.length();
        int len2 = next.length();
        // Only the shared prefix is compared character by character. The lengths decide the rest
        // after the loop.
        int minLen = Math.min(len1, len2);
        int k = 0;
        while (k < minLen) {
            char currentChar = current.charAt(k);
            char nextChar = next.charAt(k);
            // Char values compare by UTF-16 code, so case matters: 'Z' (90) sorts before 'a' (97).
            if (currentChar < nextChar) {
                return;
            }
            if (currentChar > nextChar) {
                FriendUIEntity tempEntity = list.get(i);
                list.set(i, list.get(i + 1));
                list.set(i + 1, tempEntity);
                return;
            }
            k++;
        }
        // Equal strings are left in place, which keeps entries with the same pinyin in their
        // original relative order.
        if (len1 > len2) {
            Collections.swap(list, i, i + 1);
        }
    }

    /**
     * After pass i, the i+1 largest entries sit at the end, so each inner loop stops earlier.
     * Example: [b, ab, a] becomes [ab, a, b] after pass 0, then [a, ab, b] after pass 1. With zero
     * or one entries, size()-1 is at most 0 and no pass runs.
     */
    private void bubbleSort(List<FriendUIEntity> list) {
        for (int i = 0; i < list.size() - 1; i++) {
            for (int j = 0; j < (list.size() - 1) - i; j++) {
                swapIfOutOfOrder(j, list);
            }
        }
    }

    /**
     * Character.isLetter also accepts non-Latin letters such as CJK ideographs, not just A to Z.
     */
    public boolean startsWithLetter(String input) {
        if (input == null || input.isEmpty()) {
            return false;
        }
        return Character.isLetter(input.charAt(0));
    }

    public boolean startsWithDigit(String input) {
        if (input == null || input.isEmpty()) {
            return false;
        }
        return Character.isDigit(input.charAt(0));
    }

    public void sort(List<FriendUIEntity> list) {
        bubbleSort(list);
    }

    private abstract static class InstanceHolder {
        private static final PinyinSorter INSTANCE = new PinyinSorter();

        static PinyinSorter getInstance() {
            return INSTANCE;
        }
    }
}
