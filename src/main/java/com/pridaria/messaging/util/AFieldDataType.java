/*
 * Base for field data types keyed by a numeric code, passed to ACode as its decimal string with
 * the class name as both remaining arguments.
 */
package com.pridaria.messaging.util;

import com.pridaria.entity.ACode;
import com.pridaria.messaging.IField;

/**
 * Represents generic field data type
 */
public abstract class AFieldDataType extends ACode
    implements IField.DataType
{

    // numeric code key
    final int miCode;

    public AFieldDataType(int aCode, String aClass) {
        // For example code 7 and class "Foo" pass "7", "Foo", "Foo".
        super(aCode + "", aClass, aClass);
        miCode = aCode;
    }

    /**
     * Equal only when the concrete classes match and the numeric codes match, which agrees with
     * hashCode returning the code.
     */
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        final AFieldDataType that = (AFieldDataType)o;

        if (miCode != that.miCode) return false;

        return true;
    }

    public int hashCode() {
        return miCode;
    }

    // gets class name (stored as the label)
    public String getClassName() {
        return getLabel();
    }

    public int getIntCode() {
        return miCode;
    }

}
