/*
 * Applies the mapper to each element in order and returns a new ArrayList sized to the input, so
 * output index i holds the mapping of input i. An empty list gives an empty result.
 */
package collect;

import function.Mapper;
import java.util.ArrayList;
import java.util.List;

public final class Transforms {
    public static List<Object> map(List<?> list, Mapper mapper) {
        List<Object> out = new ArrayList<>(list.size());
        for (Object item : list) {
            out.add(mapper.apply(item));
        }
        return out;
    }
}
