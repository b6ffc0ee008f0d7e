/*
 * Checks two outputs of CharacterParser under Robolectric: the one-letter sort key from pinyin and
 * the full spelling from getSelling. The parser is built both directly and through getInstance.
 */
package com.teldeto.enterprisep.common.tools;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CharacterParserTest {

    @Test
    public void sortKeyIsUpperCasePinyinInitialOrHash() {
        CharacterParser parser = new CharacterParser();
        assertEquals("Z", parser.pinyin("张三"));
        assertEquals("L", parser.pinyin("李四"));
        assertEquals("W", parser.pinyin("wang"));
        // A digit-led name and the empty string both map to "#" rather than throwing.
        assertEquals("#", parser.pinyin("123"));
        assertEquals("#", parser.pinyin(""));
    }

    @Test
    public void sellingSpellsEveryHanCharAndKeepsOthers() {
        CharacterParser parser = CharacterParser.getInstance();
        assertEquals("zhangsan", parser.getSelling("张三"));
        // Latin letters pass through unchanged, case included; only the Han characters are spelled
        // out, in lower case.
        assertEquals("ABCgongsi", parser.getSelling("ABC公司"));
    }
}
