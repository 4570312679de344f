package com.u17173.json;

/**
 * 字段信息，built by EasyJson.parseModelClassField.
 */
class FieldInfo {

    /** One of EasyJson's T_* type codes. */
    int type;
    /** Java field name. */
    String name;
    /** JSON key. */
    String jsonName;
    /** Element or nested class name, for Class.forName. */
    String childClassName;
}
