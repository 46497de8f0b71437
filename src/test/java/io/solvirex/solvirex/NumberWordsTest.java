/*
 * Checks NumberWords.toWords on the shapes of English counts: zero, a teen, round tens, hyphenated
 * tens, hundreds with no "and", thousands, a bare million and Integer.MAX_VALUE (2,147,483,647),
 * whose words run through billions.
 */
package io.solvirex.solvirex;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class NumberWordsTest {
    @Test
    public void spellsCountsInLowerCaseWords() {
        assertEquals("zero", NumberWords.toWords(0));
        assertEquals("twelve", NumberWords.toWords(12));
        assertEquals("forty", NumberWords.toWords(40));
        assertEquals("twenty-one", NumberWords.toWords(21));
        assertEquals("one hundred five", NumberWords.toWords(105));
        assertEquals("two thousand five hundred", NumberWords.toWords(2500));
        assertEquals("one million", NumberWords.toWords(1000000));
        assertEquals("two billion one hundred forty-seven million four hundred eighty-three thousand six hundred forty-seven",
                NumberWords.toWords(Integer.MAX_VALUE));
    }
}
