package braberex.DJMUsicPlayer.model;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unused")
public class Catalog {

    /**
     * Starts empty, and callers fill it through the list that getItems returns.
     */
    List<CatalogItem> items = new ArrayList<CatalogItem>();

    public Catalog() {}

    public List<CatalogItem> getItems() {
        return items;
    }
    
}
