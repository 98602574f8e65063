/*
 * Turns an XML string into objects of one class by reflection. Each element named like the class's
 * simple name starts a new instance, and each element inside it is read as text and set on the
 * field of the same name. The closing tag appends the instance to the result.
 */
package com.example.wegoal.help;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;
import java.lang.reflect.Field;
import java.util.ArrayList;

/**
 * XML 转成对象列表
 */
public class Xmlhelp {

    /**
     * 每个与类同名的元素 (如 &lt;Tixing&gt;) 生成一个对象, 其子元素按名称填入同名的字段 (String 或 int).
     * 例: &lt;list&gt;&lt;Tixing&gt;&lt;remindSound&gt;1&lt;/remindSound&gt;&lt;/Tixing&gt;&lt;/list&gt;
     *
     * @param clazz 需有无参构造方法
     * @return 解析失败时返回已解析出的部分
     */
    public static ArrayList<Object> parseXml(String xml, Class<?> clazz) {
        ArrayList<Object> list = new ArrayList<>();
        String beanTag = clazz.getSimpleName();
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(new StringReader(xml));
            Object bean = null;
            int event = parser.getEventType();
            while (event != XmlPullParser.END_DOCUMENT) {
                if (event == XmlPullParser.START_TAG) {
                    if (beanTag.equals(parser.getName())) {
                        bean = clazz.getDeclaredConstructor().newInstance();
                    } else if (bean != null) {
                        // nextText reads the child's text and stops on its end tag; a child that
                        // holds elements of its own makes it throw, which ends the parse.
                        setField(bean, parser.getName(), parser.nextText());
                    }
                } else if (event == XmlPullParser.END_TAG && beanTag.equals(parser.getName()) && bean != null) {
                    list.add(bean);
                    bean = null;
                }
                event = parser.next();
            }
        } catch (Exception e) {
            // Any failure, including a bad int, stops parsing and keeps the objects already
            // closed; a half-filled current object is lost.
            e.printStackTrace();
        }
        return list;
    }

    private static void setField(Object bean, String name, String value) throws IllegalAccessException {
        Field field;
        try {
            // Only fields declared on the class itself match, and only by exact, case-sensitive
            // name.
            field = bean.getClass().getDeclaredField(name);
        } catch (NoSuchFieldException e) {
            return;     // 没有对应字段的元素不用
        }
        field.setAccessible(true);
        // Fields of types other than int and String are left unset.
        if (field.getType() == int.class) {
            field.setInt(bean, Integer.parseInt(value.trim()));
        } else if (field.getType() == String.class) {
            field.set(bean, value);
        }
    }
}
