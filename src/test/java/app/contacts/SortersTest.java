/*
 * Sorts friend and country-code entities by their pying field through two singleton sorters, and
 * checks the friend sorter's letter and digit prefix tests. Each test fills only the pying field
 * of fresh entities, sorts the list in place and reads the order back from the same list.
 */
package app.contacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.login.CountryCodeSorter;

import com.chat.login.entity.CountryCodeEntity;
import com.chat.uikit.contacts.FriendUIEntity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/** Friends and country codes are ordered by their pinyin. */
public class SortersTest {

    @Test
    public void friendsSortByPinyin() {
        List<FriendUIEntity> friends = new ArrayList<>();
        // The inputs start out of order and include "li" and "lia", so the expected order also
        // shows a string sorting before a longer one that extends it.
        for (String pinyin : new String[]{"zhang", "lia", "li", "liu", "an"}) {
            FriendUIEntity friend = new FriendUIEntity();
            friend.pying = pinyin;
            friends.add(friend);
        }
        PinyinSorter.getInstance().sort(friends);
        List<String> order = new ArrayList<>();
        for (FriendUIEntity friend : friends) order.add(friend.pying);
        assertEquals(List.of("an", "li", "lia", "liu", "zhang"), order);
        // The prefix tests go by the first character: "a1" starts with a letter, "1a" with a
        // digit, and an empty string counts as starting with neither.
        assertTrue(PinyinSorter.getInstance().startsWithLetter("a1"));
        assertFalse(PinyinSorter.getInstance().startsWithLetter("1a"));
        assertTrue(PinyinSorter.getInstance().startsWithDigit("1a"));
        assertFalse(PinyinSorter.getInstance().startsWithDigit(""));
    }

    @Test
    public void countryCodesSortByPinyin() {
        List<CountryCodeEntity> codes = new ArrayList<>();
        for (String pinyin : new String[]{"riben", "meiguo", "zhongguo", "faguo"}) {
            CountryCodeEntity code = new CountryCodeEntity();
            code.pying = pinyin;
            codes.add(code);
        }
        CountryCodeSorter.getInstance().sort(codes);
        // Only the ends of the four-item list are checked: "faguo" must come first and "zhongguo"
        // last.
        assertEquals("faguo", codes.get(0).pying);
        assertEquals("zhongguo", codes.get(3).pying);
    }
}
