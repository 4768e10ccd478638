/*
 * Stand-in for the merchant backend's endpoints of the catalogue: categories, products, taxes and freelancer categories. Part of MerchantBackend.
 */
package stubs.merchant;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Catalogue {

    /** The category tree, each category in the JSON shape the catalogue screens read. */
    public final List<Map<String, Object>> categories = new ArrayList<>();
    /** The products, each in the JSON shape the catalogue screens read. */
    public final List<Map<String, Object>> products = new ArrayList<>();

    Catalogue(MerchantBackend backend) {
    }
}
