/*
 * Converts plain Java model objects to JSON text and back, using reflection over each class's own
 * declared fields and org.json for parsing. Both directions start from parseModelClassField, which
 * turns each field's generic type string into a FieldInfo holding a type code, the Java field
 * name, the JSON key and, for nested models, the element class name. toJson and toJsonArray build
 * the output text by hand in a StringBuilder, switching on the type code and recursing for nested
 * models. toModel and toModelList parse with org.json, create an instance through its no-argument
 * constructor and fill the fields through setField, again recursing for nested models. No state is
 * kept between calls, and every call reads the class's fields again.
 */
package com.u17173.json;

import com.u17173.json.exception.ModelConvertException;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Has only static members and keeps no state between calls, so it is used through the class name
 * and needs no instance.
 */
public class EasyJson {

    // 字段类型：基础类型、包装类型、基础类型数组、包装类型数组、列表
    private final static int T_BOOLEAN = 0, T_BOOLEAN_OBJ = 1, T_BOOLEAN_ARRAY = 2, T_BOOLEAN_OBJ_ARRAY = 3, T_BOOLEAN_LIST = 4
            , T_INT = 10, T_INT_OBJ = 11, T_INT_ARRAY = 12, T_INT_OBJ_ARRAY = 13, T_INT_LIST = 14
            , T_LONG = 20, T_LONG_OBJ = 21, T_LONG_ARRAY = 22, T_LONG_OBJ_ARRAY = 23, T_LONG_LIST = 24
            , T_DOUBLE = 30, T_DOUBLE_OBJ = 31, T_DOUBLE_ARRAY = 32, T_DOUBLE_OBJ_ARRAY = 33, T_DOUBLE_LIST = 34
            , T_STRING = 40, T_STRING_ARRAY = 41, T_STRING_LIST = 42,
            T_CLASS = 50, T_CLASS_ARRAY = 51, T_CLASS_LIST = 52;


    /**
     * This serializes obj's own declared fields into a JSON object string by hand. Nested objects
     * are handled by recursion. A null obj, such as a null element of a list, is written as null.
     */
    public static String toJson(Object obj) throws ModelConvertException {
        // Returning the literal text null lets recursive calls for a null nested object or array
        // element drop straight into the enclosing output.
        if (obj == null) {
            return "null";
        }

        // childClass is null here, so fields declared with a type variable (T, T[] or List<T>) are
        // left out of the list and never appear in the output.
        List<FieldInfo> list = parseModelClassField(obj.getClass(), null);

        // 转换为 json
        try {
            StringBuilder json = new StringBuilder();
            json.append("{");
            // k counts the fields written so far and l is the total, so a comma follows every
            // field but the last. With two fields, k becomes 1, which is less than 2, and a comma
            // is added; then k becomes 2 and none is.
            int k = 0;
            int l = list.size();

            for (FieldInfo fieldInfo : list) {
                k++;
                // The field is looked up again by name on the runtime class, the same class that
                // was parsed above, and made accessible so that private fields can be read.
                Field field = obj.getClass().getDeclaredField(fieldInfo.name);
                field.setAccessible(true);

                // Every case writes the key through appendJsonKey before its value, so each field
                // yields exactly one key and value pair.
                switch (fieldInfo.type) {
                    case T_BOOLEAN:
                        appendJsonKey(json, fieldInfo);
                        json.append(field.getBoolean(obj));
                        break;
                    // Boxed values go through StringBuilder.append(Object), which writes their
                    // toString, or the text null when the field is null, so these cases need no
                    // separate null check.
                    case T_BOOLEAN_OBJ:
                    case T_INT_OBJ:
                    case T_LONG_OBJ:
                    case T_DOUBLE_OBJ:
                        appendJsonKey(json, fieldInfo);
                        json.append(field.get(obj));
                        break;
                    // Primitive arrays cannot be cast to Object[], so each primitive element type
                    // has its own loop here instead of going through appendBaseObjectArray.
                    case T_BOOLEAN_ARRAY:
                        if (field.get(obj) == null) {
                            appendJsonKey(json, fieldInfo);
                            json.append("null");
                        } else {
                            appendJsonKey(json, fieldInfo);
                            boolean[] b = ((boolean[]) field.get(obj));
                            json.append("[");
                            for (int i = 0; i < b.length; i++) {
                                json.append(b[i]);
                                if (i < b.length - 1) {
                                    json.append(",");
                                }
                            }
                            json.append("]");
                        }
                        break;
                    case T_BOOLEAN_OBJ_ARRAY:
                    case T_INT_OBJ_ARRAY:
                    case T_LONG_OBJ_ARRAY:
                    case T_DOUBLE_OBJ_ARRAY:
                        // Boxed arrays and String[] are subtypes of Object[] by array covariance,
                        // so one helper serves all of them.
                        appendBaseObjectArray(obj, field, fieldInfo, json);
                        break;
                    case T_BOOLEAN_LIST:
                        appendBaseObjectList(obj, field, fieldInfo, json);
                        break;
                    case T_INT:
                        appendJsonKey(json, fieldInfo);
                        json.append(field.getInt(obj));
                        break;
                    case T_INT_ARRAY:
                        if (field.get(obj) == null) {
                            appendJsonKey(json, fieldInfo);
                            json.append("null");
                        } else {
                            appendJsonKey(json, fieldInfo);
                            int[] b = ((int[]) field.get(obj));
                            json.append("[");
                            for (int i = 0; i < b.length; i++) {
                                json.append(b[i]);
                                if (i < b.length - 1) {
                                    json.append(",");
                                }
                            }
                            json.append("]");
                        }
                        break;
                    case T_INT_LIST:
                        appendBaseObjectList(obj, field, fieldInfo, json);
                        break;
                    case T_LONG:
                        appendJsonKey(json, fieldInfo);
                        json.append(field.getLong(obj));
                        break;
                    case T_LONG_ARRAY:
                        if (field.get(obj) == null) {
                            appendJsonKey(json, fieldInfo);
                            json.append("null");
                        } else {
                            appendJsonKey(json, fieldInfo);
                            long[] b = ((long[]) field.get(obj));
                            json.append("[");
                            for (int i = 0; i < b.length; i++) {
                                json.append(b[i]);
                                if (i < b.length - 1) {
                                    json.append(",");
                                }
                            }
                            json.append("]");
                        }
                        break;
                    case T_LONG_LIST:
                        appendBaseObjectList(obj, field, fieldInfo, json);
                        break;
                    case T_DOUBLE:
                        appendJsonKey(json, fieldInfo);
                        // StringBuilder.append(double) writes Double.toString, so a whole value
                        // such as 2 is written as 2.0.
                        json.append(field.getDouble(obj));
                        break;
                    case T_DOUBLE_ARRAY:
                        if (field.get(obj) == null) {
                            appendJsonKey(json, fieldInfo);
                            json.append("null");
                        } else {
                            appendJsonKey(json, fieldInfo);
                            double[] b = ((double[]) field.get(obj));
                            json.append("[");
                            for (int i = 0; i < b.length; i++) {
                                json.append(b[i]);
                                if (i < b.length - 1) {
                                    json.append(",");
                                }
                            }
                            json.append("]");
                        }
                        break;
                    case T_DOUBLE_LIST:
                        appendBaseObjectList(obj, field, fieldInfo, json);
                        break;
                    case T_STRING:
                        appendJsonKey(json, fieldInfo);
                        // A null field is written as a JSON null, so it reads back as null.
                        json.append(field.get(obj) == null ? "null" : JSONObject.quote((String) field.get(obj)));
                        break;
                    case T_STRING_ARRAY:
                        appendBaseObjectArray(obj, field, fieldInfo, json);
                        break;
                    case T_STRING_LIST:
                        appendBaseObjectList(obj, field, fieldInfo, json);
                        break;
                    // A nested model is serialized by recursion into toJson and inserted without
                    // quotes, since the result is already an object literal.
                    case T_CLASS:
                        if (field.get(obj) == null) {
                            appendJsonKey(json, fieldInfo);
                            json.append("null");
                        } else {
                            appendJsonKey(json, fieldInfo);
                            json.append(toJson(field.get(obj)));
                        }
                        break;
                    // Elements are written through toJson, so a null element becomes null and any
                    // other element becomes an object built from its own declared fields.
                    case T_CLASS_ARRAY:
                        if (field.get(obj) == null) {
                            appendJsonKey(json, fieldInfo);
                            json.append("null");
                        } else {
                            appendJsonKey(json, fieldInfo);
                            Object[] objs = (Object[]) field.get(obj);
                            json.append("[");
                            for (int i = 0; i < objs.length; i++) {
                                json.append(toJson(objs[i]));
                                if (i < objs.length - 1) {
                                    json.append(",");
                                }
                            }
                            json.append("]");
                        }
                        break;
                    case T_CLASS_LIST:
                        if (field.get(obj) == null) {
                            appendJsonKey(json, fieldInfo);
                            json.append("null");
                        } else {
                            appendJsonKey(json, fieldInfo);
                            List objList = (List) field.get(obj);
                            json.append("[");
                            for (int i = 0; i < objList.size(); i++) {
                                Object o = objList.get(i);
                                if (o instanceof String) {
                                    json.append("\"");
                                }
                                json.append(toJson(o));
                                if (o instanceof String) {
                                    json.append("\"");
                                }
                                if (i < objList.size() - 1) {
                                    json.append(",");
                                }
                            }
                            json.append("]");
                        }
                        break;
                }

                if (k < l) {
                    json.append(",");
                }
            }
            json.append("}");
            return json.toString();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
            throw new ModelConvertException();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            throw new ModelConvertException();
        }
    }

    /**
     * This serializes each element of the list. Strings are quoted and escaped, boxed primitives are
     * appended through their toString, anything else goes through toJson. An empty list gives "[]".
     */
    public static String toJsonArray(List objList) throws ModelConvertException {
        // 转换为 json
        StringBuilder json = new StringBuilder();
        json.append("[");
        int k = 0;
        int l = objList.size();
        // A null element fails every instanceof test and reaches toJson, which writes null. Boxed
        // primitives are written as their toString, so Integer 3 gives 3 and Boolean true gives
        // true.
        for (Object o : objList) {
            if (o instanceof String) {
                json.append(JSONObject.quote((String) o));
            } else if (o instanceof Boolean || o instanceof Integer || o instanceof Long || o instanceof Double) {
                json.append(o);
            } else {
                json.append(toJson(o));
            }
            k++;
            if (k < l) {
                json.append(",");
            }
        }
        json.append("]");
        return json.toString();
    }

    /**
     * Parses json as a single JSON object and fills a new instance of cls. Fields of cls declared
     * with a type variable are skipped, because no child class is given. Any failure, including a
     * JSON syntax error, a missing no-argument constructor or an unsupported field type, is
     * printed and rethrown as ModelConvertException.
     */
    public static <T> T toModel(String json, Class<T> cls) throws ModelConvertException {
        try {
            return toModel(new JSONObject(json), cls, null);
        } catch (JSONException e) {
            e.printStackTrace();
            throw new ModelConvertException();
        } catch (Exception e) {
            e.printStackTrace();
            throw new ModelConvertException();
        }
    }

    /**
     * Works like the two-argument form, but childClass supplies the concrete class for fields
     * declared as T, T[] or List<T> in cls itself. It is not passed down to nested models, whose
     * generic fields are skipped. For example, with a wrapper class that holds T data and
     * childClass set to an Item class, data is read as an Item object.
     */
    public static <T> T toModel(String json, Class<T> cls, Class childClass) throws ModelConvertException {
        try {
            return toModel(new JSONObject(json), cls, childClass);
        } catch (JSONException e) {
            e.printStackTrace();
            throw new ModelConvertException();
        } catch (Exception e) {
            e.printStackTrace();
            throw new ModelConvertException();
        }
    }

    /**
     * Shared worker for both public toModel forms and for every nested model, array element and
     * list element that setField reads. It turns the checked reflection and JSON failures into
     * ModelConvertException.
     */
    private static <T> T toModel(JSONObject jsonObject, Class<T> cls, Class childCls) throws ModelConvertException {
        List<FieldInfo> list = parseModelClassField(cls, childCls);

        // 加载 java 对象
        try {
            // Class.newInstance needs a no-argument constructor that is reachable; otherwise it
            // throws InstantiationException or IllegalAccessException, which are converted below.
            T t = cls.newInstance();
            for (FieldInfo fieldInfo : list) {
                // Absent keys and JSON null values are both skipped, so the field keeps whatever
                // the constructor left in it, such as 0, false or null.
                if (!jsonObject.has(fieldInfo.jsonName)) {
                    continue;
                }
                if (jsonObject.isNull(fieldInfo.jsonName)) {
                    continue;
                }
                // The field is looked up on cls, so only fields declared on cls itself are filled,
                // which matches what parseModelClassField read.
                Field field = cls.getDeclaredField(fieldInfo.name);
                field.setAccessible(true);
                setField(jsonObject, t, field, fieldInfo);
            }
            return t;
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            throw new ModelConvertException();
        } catch (InstantiationException e) {
            e.printStackTrace();
            throw new ModelConvertException();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
            throw new ModelConvertException();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            throw new ModelConvertException();
        } catch (JSONException e) {
            e.printStackTrace();
            throw new ModelConvertException();
        }
    }

    /**
     * This parses a top-level JSON array. Boolean and Integer elements are cast directly from
     * JSONArray.get, Long and Double elements are converted to that type. String elements are taken
     * through toString. Any other cls expects every element to be a JSON object.
     */
    public static <T> List<T> toModelList(String json, Class<T> cls) throws ModelConvertException {
        try {
            // Only JSONException is caught here. An unsupported field type in cls surfaces as the
            // IllegalArgumentException from parseModelClassField.
            JSONArray array = new JSONArray(json);
            List<T> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                // cls is tested by name once per element, so a list of one base type is read
                // element by element. For instance, [1,2] with Long.class gives two Long values
                // through getLong.
                switch (cls.getName()) {
                    case "java.lang.Boolean":
                    case "java.lang.Integer":
                        list.add((T) array.get(i));
                        break;
                    case "java.lang.Long":
                        list.add((T) Long.valueOf(array.getLong(i)));
                        break;
                    case "java.lang.Double":
                        list.add((T) Double.valueOf(array.getDouble(i)));
                        break;
                    case "java.lang.String":
                        // Any element is accepted here, not only a JSON string: the number 5
                        // becomes the string 5.
                        list.add((T) array.get(i).toString());
                        break;
                    default:
                        // Each element must be a JSON object. A number, a string or a null element
                        // makes getJSONObject throw, which this method rethrows as
                        // ModelConvertException.
                        list.add(toModel(array.getJSONObject(i), cls, null));
                        break;
                }
            }
            return list;
        } catch (JSONException e) {
            e.printStackTrace();
            throw new ModelConvertException();
        }
    }

    /**
     * Builds one FieldInfo for each supported declared field of cls, in the order
     * getDeclaredFields returns them, which also sets the key order of the toJson output. The
     * category is chosen from the generic type's toString: a class prints as class followed by its
     * binary name, an array as class [ followed by a descriptor, a parameterized List as
     * java.util.List<...>, a primitive by its keyword and a type variable by its own name. When
     * childClass is non-null it stands in for a type variable; when it is null, such fields are
     * left out.
     */
    private static List<FieldInfo> parseModelClassField(Class cls, Class childClass) {
        Field[] fields = cls.getDeclaredFields();
        List<FieldInfo> list = new ArrayList<>(fields.length);

        // 解析
        for (Field field : fields) {
            FieldInfo fieldInfo = new FieldInfo();
            String genericType = field.getGenericType().toString();
            // For array types, the text after class [ is a JVM descriptor, such as D for double[]
            // or Ljava.lang.Double; for Double[].
            if (genericType.startsWith("class [")) {
                // is class array
                String str = genericType.substring("class [".length());
                switch (str) {
                    case "D":
                        fieldInfo.type = T_DOUBLE_ARRAY;
                        break;
                    case "Ljava.lang.Double;":
                        fieldInfo.type = T_DOUBLE_OBJ_ARRAY;
                        break;
                    case "I":
                        fieldInfo.type = T_INT_ARRAY;
                        break;
                    case "Ljava.lang.Integer;":
                        fieldInfo.type = T_INT_OBJ_ARRAY;
                        break;
                    case "J":
                        fieldInfo.type = T_LONG_ARRAY;
                        break;
                    case "Ljava.lang.Long;":
                        fieldInfo.type = T_LONG_OBJ_ARRAY;
                        break;
                    case "Z":
                        fieldInfo.type = T_BOOLEAN_ARRAY;
                        break;
                    case "Ljava.lang.Boolean;":
                        fieldInfo.type = T_BOOLEAN_OBJ_ARRAY;
                        break;
                    case "Ljava.lang.String;":
                        fieldInfo.type = T_STRING_ARRAY;
                        break;
                    default:
                        fieldInfo.type = T_CLASS_ARRAY;
                        // For an array of model objects the descriptor is L, then the binary name,
                        // then a semicolon, so trimming the first and last characters leaves the
                        // name. For example, class [Lpkg.Item; gives pkg.Item, which setField
                        // later loads through Class.forName.
                        fieldInfo.childClassName = str.substring(1, str.length() - 1);
                        break;
                }

            } else if (genericType.startsWith("class ")) {
                // is class
                String str = genericType.substring(6);
                // Any class that is not a boxed base type or String is treated as a nested model.
                // str is the binary name, which Class.forName accepts, for example pkg.Outer$Inner
                // for a nested class.
                switch (str) {
                    case "java.lang.Boolean":
                        fieldInfo.type = T_BOOLEAN_OBJ;
                        break;
                    case "java.lang.Integer":
                        fieldInfo.type = T_INT_OBJ;
                        break;
                    case "java.lang.Long":
                        fieldInfo.type = T_LONG_OBJ;
                        break;
                    case "java.lang.Double":
                        fieldInfo.type = T_DOUBLE_OBJ;
                        break;
                    case "java.lang.String":
                        fieldInfo.type = T_STRING;
                        break;
                    default:
                        fieldInfo.type = T_CLASS;
                        fieldInfo.childClassName = str;
                        break;
                }

            } else if (genericType.startsWith("java.util.List<")) {
                // is list
                String str = genericType.substring(("java.util.List<").length(), genericType.length() - 1);
                // str is the single type argument with the closing angle bracket removed, so
                // java.util.List<java.lang.String> gives java.lang.String.
                switch (str) {
                    case "java.lang.Boolean":
                        fieldInfo.type = T_BOOLEAN_LIST;
                        break;
                    case "java.lang.Integer":
                        fieldInfo.type = T_INT_LIST;
                        break;
                    case "java.lang.Long":
                        fieldInfo.type = T_LONG_LIST;
                        break;
                    case "java.lang.Double":
                        fieldInfo.type = T_DOUBLE_LIST;
                        break;
                    case "java.lang.String":
                        fieldInfo.type = T_STRING_LIST;
                        break;
                    // A List<T> field takes its element class from childClass. Without one,
                    // continue skips the field entirely and no FieldInfo is added for it.
                    case "T":
                        // 范型
                        if (childClass == null) {
                            continue;
                        }
                        fieldInfo.type = T_CLASS_LIST;
                        fieldInfo.childClassName = childClass.getName();
                        break;
                    default:
                        // Any other element type is treated as the name of a model class, to be
                        // loaded by Class.forName when a value is read.
                        fieldInfo.type = T_CLASS_LIST;
                        fieldInfo.childClassName = str;
                }
            } else {
                // 基础类型
                switch (genericType) {
                    // Primitive fields print as their keyword. Only boolean, int, long and double
                    // are handled, so a float, short, byte or char field reaches the default
                    // branch and throws. Interface types such as a Map, which print with the word
                    // interface, also reach that branch.
                    case "boolean":
                        fieldInfo.type = T_BOOLEAN;
                        break;
                    case "int":
                        fieldInfo.type = T_INT;
                        break;
                    case "long":
                        fieldInfo.type = T_LONG;
                        break;
                    case "double":
                        fieldInfo.type = T_DOUBLE;
                        break;
                    // A field whose type is the variable T is read as a nested model of
                    // childClass.
                    case "T":
                        // 范型
                        if (childClass == null) {
                            continue;
                        }
                        fieldInfo.type = T_CLASS;
                        fieldInfo.childClassName = childClass.getName();
                        break;
                    // A field declared as T[] is a generic array type that prints as T[], and it
                    // becomes an array of childClass instances.
                    case "T[]":
                        // 范型
                        if (childClass == null) {
                            continue;
                        }
                        fieldInfo.type = T_CLASS_ARRAY;
                        fieldInfo.childClassName = childClass.getName();
                        break;
                    default:
                        // The public toModel forms catch this and rethrow it as
                        // ModelConvertException, while toJson and toModelList let it propagate.
                        throw new IllegalArgumentException("不支持的类型：" + genericType);
                }
            }
            fieldInfo.name = field.getName();
            // The JSON key defaults to the Java field name, and a JsonProperty annotation replaces
            // it with its value(). The same key is used both for writing and for reading.
            fieldInfo.jsonName = field.getAnnotation(JsonProperty.class) != null ? field.getAnnotation(JsonProperty.class).value() : fieldInfo.name;
            list.add(fieldInfo);
        }

        return list;
    }

    /**
     * Reads the value under fieldInfo.jsonName and stores it into field on obj. Primitive and
     * array cases set the field themselves and return, while the other cases leave their result in
     * value for the single field.set at the end. It is only called for keys that exist and are not
     * JSON null. A value of the wrong kind, such as a word where a number is expected, makes the
     * org.json getter throw JSONException.
     */
    private static void setField(JSONObject jsonObject, Object obj, Field field, FieldInfo fieldInfo) throws ModelConvertException,
            ClassNotFoundException, IllegalAccessException, JSONException {
        Object value = null;
        int i = 0;
        JSONArray jsonArray = null;
        switch (fieldInfo.type) {
            case T_BOOLEAN:
                field.setBoolean(obj, jsonObject.getBoolean(fieldInfo.jsonName));
                return;
            case T_BOOLEAN_OBJ:
            case T_INT_OBJ:
                // Boxed Boolean and Integer fields take the object org.json parsed, without
                // conversion, and field.set stores it as it is.
                value = jsonObject.get(fieldInfo.jsonName);
                break;
            case T_DOUBLE_OBJ:
                // getDouble coerces any JSON number, so a whole number fits a Double field.
                value = jsonObject.getDouble(fieldInfo.jsonName);
                break;
            // Each array case sizes the Java array from the JSON array length and converts element
            // by element. An element that is JSON null or of another kind makes the getter throw.
            case T_BOOLEAN_ARRAY:
                jsonArray = jsonObject.getJSONArray(fieldInfo.jsonName);
                boolean[] bools = new boolean[jsonArray.length()];
                for (i = 0; i < bools.length; i++) {
                    bools[i] = jsonArray.getBoolean(i);
                }
                field.set(obj, bools);
                return;
            case T_BOOLEAN_OBJ_ARRAY:
                jsonArray = jsonObject.getJSONArray(fieldInfo.jsonName);
                Boolean[] boolObjs = new Boolean[jsonArray.length()];
                for (i = 0; i < boolObjs.length; i++) {
                    boolObjs[i] = jsonArray.getBoolean(i);
                }
                field.set(obj, boolObjs);
                return;
            case T_BOOLEAN_LIST:
                jsonArray = jsonObject.getJSONArray(fieldInfo.jsonName);
                List<Boolean> boolList = new ArrayList<>(jsonArray.length());
                for (i = 0; i < jsonArray.length(); i++) {
                    boolList.add(jsonArray.getBoolean(i));
                }
                // The List cases build an ArrayList and break, so they share the field.set at the
                // end.
                value = boolList;
                break;
            case T_INT:
                field.setInt(obj, jsonObject.getInt(fieldInfo.jsonName));
                return;
            case T_INT_ARRAY:
                jsonArray = jsonObject.getJSONArray(fieldInfo.jsonName);
                int[] arrs = new int[jsonArray.length()];
                for (i = 0; i < arrs.length; i++) {
                    arrs[i] = jsonArray.getInt(i);
                }
                field.set(obj, arrs);
                return;
            case T_INT_OBJ_ARRAY:
                jsonArray = jsonObject.getJSONArray(fieldInfo.jsonName);
                Integer[] integers = new Integer[jsonArray.length()];
                for (i = 0; i < integers.length; i++) {
                    integers[i] = jsonArray.getInt(i);
                }
                field.set(obj, integers);
                return;
            case T_INT_LIST:
                jsonArray = jsonObject.getJSONArray(fieldInfo.jsonName);
                List<Integer> intList = new ArrayList<>(jsonArray.length());
                for (i = 0; i < jsonArray.length(); i++) {
                    intList.add(jsonArray.getInt(i));
                }
                value = intList;
                break;
            case T_LONG:
                field.setLong(obj, jsonObject.getLong(fieldInfo.jsonName));
                return;
            case T_LONG_OBJ:
                // getLong narrows any JSON number to a long, so both 5 and 5.0 give 5.
                value = jsonObject.getLong(fieldInfo.jsonName);
                break;
            case T_LONG_ARRAY:
                jsonArray = jsonObject.getJSONArray(fieldInfo.jsonName);
                long[] longs = new long[jsonArray.length()];
                for (i = 0; i < longs.length; i++) {
                    longs[i] = jsonArray.getLong(i);
                }
                field.set(obj, longs);
                return;
            case T_LONG_OBJ_ARRAY:
                jsonArray = jsonObject.getJSONArray(fieldInfo.jsonName);
                Long[] longObjs = new Long[jsonArray.length()];
                for (i = 0; i < longObjs.length; i++) {
                    longObjs[i] = jsonArray.getLong(i);
                }
                field.set(obj, longObjs);
                return;
            case T_LONG_LIST:
                jsonArray = jsonObject.getJSONArray(fieldInfo.jsonName);
                List<Long> longList = new ArrayList<>(jsonArray.length());
                for (i = 0; i < jsonArray.length(); i++) {
                    longList.add(jsonArray.getLong(i));
                }
                value = longList;
                break;
            case T_DOUBLE:
                field.setDouble(obj, jsonObject.getDouble(fieldInfo.jsonName));
                return;
            case T_DOUBLE_ARRAY:
                jsonArray = jsonObject.getJSONArray(fieldInfo.jsonName);
                double[] ds = new double[jsonArray.length()];
                for (i = 0; i < ds.length; i++) {
                    ds[i] = jsonArray.getDouble(i);
                }
                field.set(obj, ds);
                return;
            case T_DOUBLE_OBJ_ARRAY:
                jsonArray = jsonObject.getJSONArray(fieldInfo.jsonName);
                Double[] doubleObjs = new Double[jsonArray.length()];
                for (i = 0; i < doubleObjs.length; i++) {
                    doubleObjs[i] = jsonArray.getDouble(i);
                }
                field.set(obj, doubleObjs);
                return;
            case T_DOUBLE_LIST:
                jsonArray = jsonObject.getJSONArray(fieldInfo.jsonName);
                List<Double> doubleList = new ArrayList<>(jsonArray.length());
                for (i = 0; i < jsonArray.length(); i++) {
                    doubleList.add(jsonArray.getDouble(i));
                }
                value = doubleList;
                break;
            case T_STRING:
                value = jsonObject.getString(fieldInfo.jsonName);
                break;
            case T_STRING_ARRAY:
                jsonArray = jsonObject.getJSONArray(fieldInfo.jsonName);
                String[] strs = new String[jsonArray.length()];
                for (i = 0; i < strs.length; i++) {
                    strs[i] = jsonArray.getString(i);
                }
                field.set(obj, strs);
                return;
            case T_STRING_LIST:
                jsonArray = jsonObject.getJSONArray(fieldInfo.jsonName);
                List<String> strList = new ArrayList<>(jsonArray.length());
                for (i = 0; i < jsonArray.length(); i++) {
                    strList.add(jsonArray.getString(i));
                }
                value = strList;
                break;
            case T_CLASS:
                // A nested model is read by recursion with no child class, so its own generic
                // fields are skipped. Class.forName loads the class through this class's own class
                // loader.
                value = toModel(jsonObject.getJSONObject(fieldInfo.jsonName), Class.forName(fieldInfo.childClassName), null);
                break;
            case T_CLASS_ARRAY:
                jsonArray = jsonObject.getJSONArray(fieldInfo.jsonName);
                Class clazz = Class.forName(fieldInfo.childClassName);
                // Array.newInstance creates a typed array such as Item[] rather than Object[], so
                // field.set accepts it for a field declared with that element type.
                value = Array.newInstance(clazz, jsonArray.length());
                for (i = 0; i < jsonArray.length(); i++) {
                    Array.set(value, i, toModel(jsonArray.getJSONObject(i), clazz, null));
                }
                break;
            // Each list element is read as a model of the named class and collected into a plain
            // ArrayList.
            case T_CLASS_LIST:
                jsonArray = jsonObject.getJSONArray(fieldInfo.jsonName);
                clazz = Class.forName(fieldInfo.childClassName);
                List<Object> list = new ArrayList<>(jsonArray.length());
                for (i = 0; i < jsonArray.length(); i++) {
                    list.add(toModel(jsonArray.getJSONObject(i), clazz, null));
                }
                value = list;
                break;
            default:
                throw new IllegalArgumentException("unknown type");
        }
        // Only cases that break reach this line; the primitive and array cases have already set
        // the field and returned.
        field.set(obj, value);
    }

    /**
     * Writes the JSON name as it is between quotes, followed by a colon. Every value writer calls
     * it first, so each key sits directly in front of its value.
     */
    private static void appendJsonKey(StringBuilder json, FieldInfo fieldInfo) {
        json.append("\"");
        json.append(fieldInfo.jsonName);
        json.append("\":");
    }

    /**
     * Writes a List field whose elements are strings, boxed primitives or nulls. Strings go
     * through JSONObject.quote, which adds the quotes and escapes characters such as quotes and
     * backslashes. Any other element is appended through its toString, and a null element is
     * written as null by StringBuilder.append. For example, a list of 1, null and 3 gives
     * [1,null,3].
     */
    private static void appendBaseObjectList(Object obj, Field field, FieldInfo fieldInfo, StringBuilder json) throws IllegalAccessException {
        if (field.get(obj) == null) {
            appendJsonKey(json, fieldInfo);
            json.append("null");
        } else {
            appendJsonKey(json, fieldInfo);
            List list = (List) field.get(obj);
            json.append("[");
            for (int i = 0; i < list.size(); i++) {
                Object o = list.get(i);
                if (o instanceof String) {
                    json.append(JSONObject.quote((String) o));
                } else {
                    json.append(o);
                }
                if (i < list.size() - 1) {
                    json.append(",");
                }
            }
            json.append("]");
        }
    }

    /**
     * Writes a boxed or String array field in the same way as appendBaseObjectList: a null field
     * gives null, and an empty array gives [].
     */
    private static void appendBaseObjectArray(Object obj, Field field, FieldInfo fieldInfo, StringBuilder json) throws IllegalAccessException {
        if (field.get(obj) == null) {
            appendJsonKey(json, fieldInfo);
            json.append("null");
        } else {
            appendJsonKey(json, fieldInfo);
            // The cast holds for String[] and for boxed arrays, because both are subtypes of
            // Object[].
            Object[] objs = ((Object[]) field.get(obj));
            json.append("[");
            for (int i = 0; i < objs.length; i++) {
                Object o = objs[i];
                if (o instanceof String) {
                    json.append(JSONObject.quote((String) o));
                } else {
                    json.append(o);
                }
                if (i < objs.length - 1) {
                    json.append(",");
                }
            }
            json.append("]");
        }
    }

}
