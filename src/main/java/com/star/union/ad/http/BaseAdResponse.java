package com.star.union.ad.http;

/** An ad server answer: its code, the parsed object and the raw JSON it came from. */
public class BaseAdResponse<T> {
    private int code;
    private T object;
    private transient String jsonData;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public T getObject() {
        return object;
    }

    public void setObject(T object) {
        this.object = object;
    }

    public String getJsonData() {
        return jsonData;
    }

    public void setJsonData(String jsonData) {
        this.jsonData = jsonData;
    }
}
