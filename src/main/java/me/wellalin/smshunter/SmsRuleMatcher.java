package me.wellalin.smshunter;

import android.text.TextUtils;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 规则是一条短信模板，其中 "#trap#" 标记要从短信中提取的内容。<br/>
 */
public final class SmsRuleMatcher {

    /**
     * Marker in a rule that stands for the text to extract.
     */
    private static final String TRAP = "#trap#";
    /**
     * Matches any run of characters including newlines, and is greedy, so it takes as much as the
     * rest of the rule allows.
     */
    private static final String TRAP_REGEX = "([\\s\\S]*)";

    public static final String[] REGEX_META_CHARS = {
            "\\", "{", "}", "|", "(", ")", "+", "*", ".", "?", "/", "^", "[", "]", "$",
    };


    /**
     * Returns the first non-empty extraction over all categories in order and each category's
     * rules in order, or null when nothing matches.
     */
    public static String extractMatch(final String sms) {
        final List<Category> categories = CategoryManager.getInstance().getCategories();

        String match = null;
        for (int i = 0; i < categories.size(); i++) {
            final Category category = categories.get(i);

            for (int j = 0; j < category.getRuleCount(); j++) {
                match = null;
                final String rule = category.getRule(j);
                // Rules without the marker are skipped and never match.
                if (rule.contains(TRAP)) {
                    final String regex = fromRule(rule);
                    final Pattern pattern = Pattern.compile(regex);
                    final Matcher matcher = pattern.matcher(sms);

                    if (matcher.find()) {
                        final int placeHolderStart = rule.indexOf(TRAP);
                        final int suffixStart = placeHolderStart + TRAP.length();
                        final String suffix = rule.substring(suffixStart);

                        final int start = matcher.start();
                        final int end = matcher.end();
                        final String result = sms.substring(start, end);

                        final int suffixStartInResult = result.lastIndexOf(suffix);

                        if (suffixStartInResult >= 0) {
                            // Assumes the literal prefix of the rule has the same length in the
                            // message as in the rule, so the capture starts at the marker's
                            // offset. Example: rule "code:#trap#." on "your code:1234." matches
                            // "code:1234.", and the substring from 5 to 9 is "1234".
                            match = result.substring(placeHolderStart, suffixStartInResult);
                        }
                    }
                }

                // An empty capture counts as no match, so the search goes on to the next rule.
                if (!TextUtils.isEmpty(match)) {
                    return match;
                }
            }
        }
        return null;
    }

    /**
     * Escapes regex metacharacters so the rest of the rule is matched literally, then turns the
     * marker into a capture group. The marker itself contains none of these characters, so
     * escaping leaves it intact.
     */
    private static String fromRule(String rule) {
        String regex = rule;

        for (String c :REGEX_META_CHARS) {
            regex = regex.replace(c, "\\" + c);
        }
        regex = regex.replace(TRAP, TRAP_REGEX);
        return regex;
    }
}
