/*
 * Feeds fixed strings through the app's parsers and a batch-selection set, then checks what comes
 * out; each test stands alone with no shared state. Speech-recognition JSON is joined into text.
 * Server payloads given as an object, an array or a quoted string are each reduced to one JSON
 * object. JSON rows become ProjectItemBean fields through fastjson. SetBean equality is probed
 * through a HashSet.
 */
package com.example.wegoal.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.example.wegoal.ui.home.bean.ProjectItemBean;

import org.junit.Test;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** Text the app receives or builds, turned into what the screens use. */
public class ResponseParsingTest {

    @Test
    public void speechResultIsTheFirstCandidateOfEachWord() {
        // The payload holds two words and the first has two candidates, so the expected text takes
        // only the first candidate of each word.
        String result = "{\"sn\":1,\"ls\":false,\"ws\":[{\"cw\":[{\"w\":\"明天\",\"sc\":0},{\"w\":\"名天\"}]},"
                + "{\"cw\":[{\"w\":\"开会\"}]}]}";
        assertEquals("明天开会", JsonParser.parseIatResult(result));
        // Input that is not JSON gives an empty string rather than an exception.
        assertEquals("", JsonParser.parseIatResult("not json"));
    }

    @Test
    public void serverDataIsUnwrappedToItsObject() {
        assertEquals("{\"Prestige\":\"12\"}", JsonHelper.getJsonStrFromNetData("{\"Prestige\":\"12\"}"));
        // An array is reduced to its first element, so the field is read from that object.
        assertEquals("12", JSON.parseObject(JsonHelper.getJsonStrFromNetData("[{\"Prestige\":\"12\"}]")).getString("Prestige"));
        // A JSON string holding escaped JSON is unquoted once, and the result parses as an object.
        assertEquals("12", JSON.parseObject(JsonHelper.getJsonStrFromNetData("\"{\\\"Prestige\\\":\\\"12\\\"}\"")).getString("Prestige"));
        // An empty array gives an empty object rather than an empty string.
        assertEquals("{}", JsonHelper.getJsonStrFromNetData("[]"));
    }

    @Test
    public void listRowsBuiltAsJsonBecomeRowBeans() {
        // The first row carries only a name and isAction; fields absent from its JSON keep their
        // Java defaults.
        List<ProjectItemBean> rows = JSON.parseArray("[{\"name\":\"分组列表\",\"isAction\":5},"
                + "{\"id\":5,\"idlocal\":7,\"name\":\"写周报\",\"icon\":3,\"isAction\":1,\"startTime\":1700000000,"
                + "\"dueTime\":1700003600,\"count\":2,\"contextId\":\"4\",\"cycle\":\"\",\"description\":\"d\",\"flag\":1,\"level\":2}]",
                ProjectItemBean.class);
        assertEquals(5, rows.get(0).getIsAction());
        ProjectItemBean row = rows.get(1);
        assertEquals(5L, row.getId());
        assertEquals(7L, row.getIdlocal());
        assertEquals("写周报", row.getName());
        assertEquals(1700003600L, row.getDueTime());
        assertEquals(2L, row.getCount());
        assertEquals("4", row.getContextId());
        assertEquals(1, row.getFlag());
        assertEquals(2, row.getLevel());
    }

    @Test
    public void batchSelectionTreatsRepeatsOfOneDoneActionAsOne() {
        Set<SetBean> set = new HashSet<>();
        set.add(new SetBean(5, 7));                  // the action the batch screen was opened on
        set.remove(new SetBean(5L, 7L, 1700000000L)); // unticking its row
        // The two-value and three-value SetBean with the same first two values must be equal and
        // hash alike, so the removal empties the set and the third value plays no part.
        assertTrue(set.isEmpty());
        set.add(new SetBean(5, 7, 1700000000L));
        // Changing only the second value from 7 to 8 gives a different element, so both of the
        // first two values count.
        assertFalse(set.contains(new SetBean(5, 8)));
    }
}
