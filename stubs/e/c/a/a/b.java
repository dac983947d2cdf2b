// Stand-in for TinyPinyin's Pinyin (not served) under the obfuscated name HomeViewModel and
// GoodsViewModel call: e = toPinyin(str, separator), handed to com.github.promeg.pinyinhelper.Pinyin.
package e.c.a.a;

import com.github.promeg.pinyinhelper.Pinyin;

public class b {
    public static String e(String str, String separator) {
        return Pinyin.toPinyin(str, separator);
    }
}
