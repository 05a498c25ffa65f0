/*
 * Holds one parameter as a type code plus a boxed value. Each setter writes both together, so
 * getType tells a caller which box getValue holds. Until a setter runs, the type is NULL (-1) and
 * the value is null.
 */
package jaldalix.optional.videoeditor;

import com.meituan.robust.ChangeQuickRedirect;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class ParamValue {
    /**
     * Codes run from 0 to 5, one for each of the six setters.
     */
    public static final int BOOLEAN = 0;
    public static final int INTEGER = 1;
    public static final int LONG = 2;
    public static final int FLOAT = 3;
    public static final int DOUBLE = 4;
    public static final int STRING = 5;
    public static final int NULL = -1;
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Public, so code can change it directly without changing value, which breaks the pairing the
     * setters keep.
     */
    public int type = NULL;
    private Object value;

    public ParamValue() {

    }

    /**
     * Passing null still sets type BOOLEAN, leaving a typed code with a null value; every setter
     * behaves the same way.
     */
    public void setBoolean(Boolean value) {
        this.type = BOOLEAN;
        this.value = value;
    }

    public void setInteger(Integer value) {
        this.type = INTEGER;
        this.value = value;
    }

    public void setLong(Long value) {
        this.type = LONG;
        this.value = value;
    }

    public void setFloat(Float value) {
        this.type = FLOAT;
        this.value = value;
    }

    public void setDouble(Double value) {
        this.type = DOUBLE;
        this.value = value;
    }

    public void setString(String value) {
        this.type = STRING;
        this.value = value;
    }

    public int getType() {
        return type;
    }

    /**
     * Cast according to getType: FLOAT means a Float, STRING a String.
     */
    public Object getValue() {
        return value;
    }

    /**
     * CLASS retention keeps the annotation in class files but makes it invisible to reflection at
     * run time.
     */
    @Retention(RetentionPolicy.CLASS)
    public @interface ValueTag{}
}
