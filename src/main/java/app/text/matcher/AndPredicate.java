/*
 * Combines predicates with logical AND. They are evaluated in list order, evaluation stops at the
 * first false, and an empty list accepts everything.
 */
package app.text.matcher;

import java.io.Serializable;
import java.util.Iterator;
import java.util.List;

public final class AndPredicate implements Predicate, Serializable {
    public final List components;

    public AndPredicate(List list) {
        // The list is stored as given, so later changes to it change this predicate's result,
        // equality and hash.
        components = list;
    }

    @Override
    public final boolean apply(Object t) {
        int i = 0;
        while(true)
            if(i < components.size()){

                boolean b = ((Predicate) components.get(i)).apply(t);
                if(b){
                    i++;
                    continue;
                }
                return false;
            }
            else{
                return true;
            }
    }

    @Override
    public final boolean equals(Object o) {
        if (o instanceof AndPredicate) {
            AndPredicate that = (AndPredicate)o;
            return components.equals(that.components);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Derived from the list's hash, so equal component lists give equal hashes, consistent
        // with equals.
        int i = components.hashCode() + 306654252;
        return i;
    }

    @Override
    public final String toString() {
        // For example, two components print as Predicates.and(p1,p2), using each component's own
        // toString.
        StringBuilder builder = new StringBuilder("Predicates.and(");
        boolean first = true;
        for(Iterator iterator = components.iterator(); iterator.hasNext();) {
            Object obj = iterator.next();
            if(first)
                first = false;
            else
                builder.append(',');
            builder.append(obj);
        }

        return builder.append(')').toString();
    }
}
