/*
 * Fills a new instance of a given class from a JSONObject by reflection, matching each declared
 * field to the JSON key with exactly the same name. parseObject is the entry point. List fields go
 * to parseObjectList, or to parseParameterizedList for lists nested inside lists. Fields whose
 * type implements JSONParserActionBase are parsed recursively through parseObject. Every value is
 * finally written by setFieldValue, which converts primitive fields from the value's string form.
 * Errors never propagate: they are printed or logged, and whatever was filled so far is returned.
 */
package com.tencent.portfolio.utils.json;

import android.util.Log;

import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 描述：json解析处理工具类
 */
public class JSONParserActionUtils {

	/**
	 * 解析对象
	 */
	public static <T> T parseObject(JSONObject jsonObject, Class<T> clazz) {
		// Stays null if newInstance throws (for example with no accessible no-arg constructor),
		// and the catch then returns that null.
		T resultObj = null;
		try {
			resultObj = clazz.newInstance();
			// getDeclaredFields sees only fields declared on clazz itself, so inherited fields are
			// never filled.
			Field[] fields = clazz.getDeclaredFields();
			for (int i = 0; i < fields.length; i++) {
				Field field = fields[i];
				String key = field.getName();
				// 判断json是否有对应字段
				if (!jsonObject.has(key)) {
					Log.d("JSONParserActionUtils", key + " not exist");
					continue;
				}

				Object value = jsonObject.get(key);
				// 集合解析
				if (List.class.isAssignableFrom(field.getType())) {
					if (value instanceof JSONArray) {
						Type genericFieldType = field.getGenericType();
						if (genericFieldType instanceof ParameterizedType) {
							ParameterizedType aType = (ParameterizedType) genericFieldType;
							// Only the first type argument is examined; a wildcard or type
							// variable matches neither branch below, so the field is silently left
							// unset.
							Type listType = aType.getActualTypeArguments()[0];
							if (listType instanceof Class<?>) {
								// list数据为简单对象，已知Class类型
								setFieldValue(resultObj, field, parseObjectList((JSONArray) value, (Class<?>) listType));
							} else if (listType instanceof ParameterizedType) {
								// list数据为复杂集合类型，如list套list data，递归解析
								setFieldValue(resultObj, field, parseParameterizedList((JSONArray) value, (ParameterizedType) listType));
							}
						} else {
							// A raw List field has no element type to parse by, so it is skipped.
							Log.d("JSONParserActionUtils", key + " \u89e3\u6790list\u7c7b\u578b\u5931\u8d25");
							continue;
						}
					} else {
						Log.d("JSONParserActionUtils", key + " not jsonArray");
						continue;
					}

				} else if (JSONParserActionBase.class.isAssignableFrom(field.getType())) {
					// JSONObject对象解析
					if (value instanceof JSONObject) {
						// The field's declared type is used as the class to build, so it also
						// needs a no-arg constructor.
						setFieldValue(resultObj, field, parseObject((JSONObject) value, field.getType()));
					} else {
						Log.d("JSONParserActionUtils", key + " not jsonObject");
						continue;
					}
				} else {
					// 简单对象类型
					setFieldValue(resultObj, field, value);
				}
			}

		} catch (Exception e) {
			// Any exception ends the loop early; fields already set keep their values.
			e.printStackTrace();
			return resultObj;
		}
		return resultObj;
	}

	/**
	 * 解析复杂集合如：list套list，需递归解析每一层的每一项data
	 */
	private static List parseParameterizedList(JSONArray jsonArray, ParameterizedType parameterizedType) {
		// A null input gives null, not an empty list. Example: for a field List<List<Foo>>,
		// parseObject passes List<Foo> here; its argument Foo is a Class, so each inner JSONArray
		// becomes a list through parseObjectList. Deeper nesting recurses once per level. Skipped
		// elements shrink the result, so its indices can differ from the input's.
		if (jsonArray == null) {
			return null;
		}
		List listResult = new ArrayList();
		Object value = null;
		Type listType = null;
		try {
			for (int i = 0; i < jsonArray.length(); i++) {
				value = jsonArray.get(i);
				listType = parameterizedType.getActualTypeArguments()[0];
				if (listType instanceof Class<?>) {
					if (value instanceof JSONArray) {
						listResult.add(parseObjectList((JSONArray) value, (Class<?>) listType));
					} else {
						Log.d("JSONParserActionUtils", value + "\u4e0d\u662fJSONArray");
						continue;
					}

				} else if (listType instanceof ParameterizedType) {
					listResult.add(parseParameterizedList((JSONArray) value, (ParameterizedType) listType));
				} else {
					Log.d("JSONParserActionUtils", listType + "\u672a\u77e5\u7c7b\u578b");
					continue;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			return listResult;
		}
		return listResult;
	}

	/**
	 * list数据解析
	 */
	private static List parseObjectList(JSONArray jsonArray, Class<?> clazz) {
		if (jsonArray == null) {
			return null;
		}
		List listResult = new ArrayList();
		Object value = null;
		try {
			for (int k = 0; k < jsonArray.length(); k++) {
				value = jsonArray.get(k);
				// The choice between a nested object and a simple value depends on clazz, not on
				// the element. Simple values are added as org.json returns them (for example an
				// Integer), with no conversion to clazz.
				if (JSONParserActionBase.class.isAssignableFrom(clazz)) {
					// JSONObject对象解析
					if (value instanceof JSONObject) {
						listResult.add(parseObject((JSONObject) value, clazz));
					} else {
						Log.d("JSONParserActionUtils", value + "\u4e0d\u662fjsonObject");
						continue;
					}

				} else {
					// 简单对象类型
					if (value == null) {
						continue;
					}
					listResult.add(value);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			return listResult;
		}
		return listResult;
	}

	/**
	 * 设置值
	 */
	private static void setFieldValue(Object instance, Field field, Object value) {
		// A null value leaves the field untouched; a JSON null arrives as JSONObject.NULL, not as
		// Java null.
		if (value == null) {
			return;
		}
		try {
			field.setAccessible(true);
			// 判断类型
			Class<?> type = field.getType();
			// Numeric primitives are parsed from toString(), so both "12" and 12 give 12 for an
			// int. A value of 3.0 throws NumberFormatException, which is caught and logged, and
			// the field keeps its previous value.
			if (type.equals(int.class)) {
				field.set(instance, Integer.parseInt(value.toString()));
			} else if (type.equals(double.class)) {
				field.set(instance, Double.parseDouble(value.toString()));
			} else if (type.equals(float.class)) {
				field.set(instance, Float.parseFloat(value.toString()));
			} else if (type.equals(short.class)) {
				field.set(instance, Short.parseShort(value.toString()));
			} else if (type.equals(byte.class)) {
				field.set(instance, Byte.parseByte(value.toString()));
			} else if (type.equals(char.class)) {
				// Any other value, such as a one-letter String, leaves a char field unchanged.
				if (value instanceof Character) {
					field.set(instance, value);
				} else if (value instanceof Integer) {
					field.set(instance, (char) (int) (Integer) value);
				}
			} else if (type.equals(String.class)) {
				if (value != JSONObject.NULL) {
					field.set(instance, value.toString());
				}
			} else {
				// Field.set unboxes and widens for the remaining primitives, so an Integer can
				// fill a long field; a mismatched type throws IllegalArgumentException, which is
				// caught below.
				field.set(instance, value);
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.d("JSONParserActionUtils", field.getName() + " set value failed");
		}
	}
}
