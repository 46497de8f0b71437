package io.solvirex.solvirex;

/**
 * Spells a count in lower-case English words, for example 21 as "twenty-one" and 105 as
 * "one hundred five".
 */
final class NumberWords {
    private static final String[] SMALL = {"zero", "one", "two", "three", "four", "five", "six", "seven", "eight",
            "nine", "ten", "eleven", "twelve", "thirteen", "fourteen", "fifteen", "sixteen", "seventeen", "eighteen",
            "nineteen"};
    private static final String[] TENS = {"", "", "twenty", "thirty", "forty", "fifty", "sixty", "seventy", "eighty",
            "ninety"};

    private NumberWords() {
    }

    static String toWords(int count) {
        if (count < 20)
            return SMALL[count];
        if (count < 100)
            return TENS[count / 10] + (count % 10 == 0 ? "" : "-" + SMALL[count % 10]);
        // The largest unit that fits, then the rest: 2500 is "two thousand" and "five hundred".
        int unit = count < 1000 ? 100 : count < 1000000 ? 1000 : count < 1000000000 ? 1000000 : 1000000000;
        String unitName = unit == 100 ? " hundred" : unit == 1000 ? " thousand" : unit == 1000000 ? " million" : " billion";
        return toWords(count / unit) + unitName + (count % unit == 0 ? "" : " " + toWords(count % unit));
    }
}
