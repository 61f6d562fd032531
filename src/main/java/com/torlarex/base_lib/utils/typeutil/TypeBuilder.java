/*
 * Builds generic Type objects as a chain of builders: each beginSubType creates a child that
 * points back to its parent, and endSubType folds the child's finished type into the parent's
 * argument list and returns the parent. build turns the builder it is called on into a Type, so
 * every opened sub type must be closed first. A builder with no arguments yields its plain Class,
 * otherwise a ParameterizedType with no owner.
 */
package com.torlarex.base_lib.utils.typeutil;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Builds a generic java.lang.reflect.Type for JSON parsing, e.g. Data&lt;List&lt;Spu&gt;&gt;:
 * newInstance(Data.class).beginSubType(List.class).addTypeParam(Spu.class).endSubType().build()
 */
public class TypeBuilder {

    private final TypeBuilder parent;
    private final Class raw;
    private final List<Type> args = new ArrayList<>();

    private TypeBuilder(Class raw, TypeBuilder parent) {
        this.raw = raw;
        this.parent = parent;
    }

    public static TypeBuilder newInstance(Class raw) {
        return new TypeBuilder(raw, null);
    }

    /**
     * Starts a generic type argument of the current type; close it with endSubType().
     */
    public TypeBuilder beginSubType(Class raw) {
        return new TypeBuilder(raw, this);
    }

    /**
     * Only valid on a builder made by beginSubType; the root has no parent.
     */
    public TypeBuilder endSubType() {
        parent.args.add(getType());
        return parent;
    }

    public TypeBuilder addTypeParam(Type type) {
        args.add(type);
        return this;
    }

    public Type build() {
        return getType();
    }

    /**
     * For Data with one List<Spu> argument, the List builder yields List<Spu>, which becomes
     * Data's only argument, giving Data<List<Spu>>.
     */
    private Type getType() {
        if (args.isEmpty()) {
            return raw;
        }
        return new ParameterizedTypeImpl(raw, args.toArray(new Type[0]));
    }

    private static class ParameterizedTypeImpl implements ParameterizedType {
        private final Class raw;
        private final Type[] args;

        ParameterizedTypeImpl(Class raw, Type[] args) {
            this.raw = raw;
            this.args = args;
        }

        @Override
        public Type[] getActualTypeArguments() {
            // Returns a copy so callers cannot change the stored arguments.
            return args.clone();
        }

        @Override
        public Type getRawType() {
            return raw;
        }

        @Override
        public Type getOwnerType() {
            return null;
        }

        /**
         * Equal to any ParameterizedType, including ones from reflection, with the same raw type,
         * no owner and equal arguments.
         */
        @Override
        public boolean equals(Object o) {
            if (!(o instanceof ParameterizedType)) {
                return false;
            }
            ParameterizedType that = (ParameterizedType) o;
            return raw.equals(that.getRawType()) && that.getOwnerType() == null
                    && Arrays.equals(args, that.getActualTypeArguments());
        }

        @Override
        public int hashCode() {
            return Arrays.hashCode(args) ^ raw.hashCode();
        }

        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder(raw.getName()).append('<');
            for (int i = 0; i < args.length; i++) {
                if (i > 0) sb.append(", ");
                sb.append(args[i] instanceof Class ? ((Class) args[i]).getName() : args[i].toString());
            }
            return sb.append('>').toString();
        }
    }
}
