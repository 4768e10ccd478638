/*
 * Stand-in for the merchant backend's endpoints of the catalogue: categories, products, taxes and freelancer categories. Part of MerchantBackend.
 * A merchant (user type 3) keeps a catalogue of its own; the admin, managers and the freelancer work on the marketplace's.
 * Categories nest to any depth through parent_category_id (0 at the top); has_children and has_products are computed on each
 * answer. Deleting a category deletes its subcategories and all their products. A disabled category keeps its place in the
 * catalogue screens (greyed there) but hides itself, its subcategories and their products from the freelancer's categories and
 * from isAvailable, which the order search reads.
 */
package stubs.merchant;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static stubs.merchant.MerchantBackend.map;

public class Catalogue {

    /** The marketplace's user id, as Accounts' login data gives it. */
    static final int MARKETPLACE = 1001;

    /**
     * The category tree, each category in the JSON shape of catalogue.model.category.ResultCategory: catalogue_id,
     * parent_category_id, user_id (owner), name, name_json, description, description_json, image_url, is_enabled,
     * is_side_order, taxes (tax ids), priority.
     */
    public final List<Map<String, Object>> categories = new ArrayList<>();
    /**
     * The products, in the JSON shape of catalogue.model.product.ResultProduct: product_id, parent_category_id (0 for none),
     * user_id (owner), name, name_json, description, price, is_enabled, image_url, multi_image_url, taxes, and customization:
     * groups {name, minimum_selection, minimum_selection_required, is_check_box, customize_options: [{cust_id, name, price}]}.
     */
    public final List<Map<String, Object>> products = new ArrayList<>();
    /** The store's taxes: tax_id, tax_name, tax_value (percent), tax_applied_on, status. */
    public final List<Map<String, Object>> taxes = new ArrayList<>();
    /** The catalogue ids each freelancer has switched on in My categories. */
    public final Map<Integer, Set<Integer>> freelancerCategories = new HashMap<>();
    /** The get-started steps each user has logged. */
    public final Map<Integer, Set<Integer>> loggedSteps = new HashMap<>();

    private final Gson gson = new Gson();
    private int nextCatalogueId = 1, nextProductId = 1, nextCustId = 1;

    Catalogue(MerchantBackend backend) {
        seed();

        backend.on("catalogue/getForDashboard", true, call -> {
            int owner = owner(call), parent = call.getInt("parent_category_id", 0);
            if (parent > 0) category(owner, parent);
            List<Map<String, Object>> result = new ArrayList<>();
            for (Map<String, Object> category : children(owner, parent)) result.add(view(category));
            return map("result", result, "count", result.size());
        });

        backend.on("products_for_category_dashboard", true, call -> {
            int owner = owner(call);
            Integer parent = call.get("parent_category_id") == null ? null : call.getInt("parent_category_id", 0);
            if (parent != null && parent > 0) category(owner, parent);
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> product : products) {
                if (integer(product.get("user_id")) == owner && (parent == null || integer(product.get("parent_category_id")) == parent)) list.add(product);
            }
            int offset = Math.max(0, call.getInt("offset", 0)), limit = Math.max(0, call.getInt("limit", 20));
            return map("result", new ArrayList<>(list.subList(Math.min(offset, list.size()), Math.min(offset + limit, list.size()))),
                    "total_count", list.size());
        });

        backend.on("catalogue/add", true, call -> {
            int owner = owner(call), parent = call.getInt("parent_category_id", 0);
            if (parent > 0) category(owner, parent);
            String name = name(call);
            Map<String, Object> category = map("catalogue_id", nextCatalogueId++, "parent_category_id", parent, "user_id", owner,
                    "name", name, "name_json", names(call, "name_json", null, name), "description", text(call.get("description")),
                    "description_json", names(call, "description_json", null, text(call.get("description"))),
                    "image_url", text(call.get("image_url")), "is_enabled", 1, "is_side_order", 0, "taxes", taxIds(call.get("taxes")),
                    "priority", children(owner, parent).size() + 1);
            categories.add(category);
            return view(category);
        });

        backend.on("edit_catalogue_data", true, call -> {
            Map<String, Object> category = category(owner(call), call.getInt("catalogue_id", 0));
            if (call.get("name") != null) {
                String name = name(call);
                category.put("name", name);
                category.put("name_json", names(call, "name_json", category.get("name_json"), name));
            }
            if (call.get("description") != null) {
                category.put("description", call.get("description"));
                category.put("description_json", names(call, "description_json", category.get("description_json"), call.get("description")));
            }
            if (call.get("image_url") != null) category.put("image_url", call.get("image_url"));
            if (call.get("taxes") != null) category.put("taxes", taxIds(call.get("taxes")));
            return view(category);
        });

        backend.on("delete_catalogue", true, call -> {
            int owner = owner(call);
            Map<String, Object> category = category(owner, call.getInt("catalogue_id", 0));
            Set<Integer> gone = new HashSet<>();
            collect(owner, integer(category.get("catalogue_id")), gone);
            categories.removeIf(c -> gone.contains(integer(c.get("catalogue_id"))));
            products.removeIf(p -> integer(p.get("user_id")) == owner && gone.contains(integer(p.get("parent_category_id"))));
            for (Set<Integer> chosen : freelancerCategories.values()) chosen.removeAll(gone);
            return map("deleted_catalogue_ids", new ArrayList<>(gone));
        });

        backend.on("enable_disable_catalogue", true, call -> {
            Map<String, Object> category = category(owner(call), call.getInt("catalogue_id", 0));
            category.put("is_enabled", flag(call.require("status")));
            return view(category);
        });

        backend.on("add_products", true, call -> {
            int owner = owner(call), parent = call.getInt("parent_category_id", 0);
            if (parent > 0) category(owner, parent);
            String name = name(call);
            List<String> images = images(call.get("multi_image_url"));
            Map<String, Object> product = map("product_id", nextProductId++, "parent_category_id", parent, "user_id", owner,
                    "name", name, "name_json", names(call, "name_json", null, name), "description", text(call.get("description")),
                    "price", price(call.get("price")), "is_enabled", 1, "image_url", images.isEmpty() ? "" : images.get(0),
                    "multi_image_url", images, "taxes", taxIds(call.get("taxes")), "customization", new ArrayList<>());
            products.add(product);
            return product;
        });

        backend.on("edit_product", true, call -> {
            Map<String, Object> product = product(owner(call), call.getInt("product_id", 0));
            if (call.get("name") != null) {
                String name = name(call);
                product.put("name", name);
                product.put("name_json", names(call, "name_json", product.get("name_json"), name));
            }
            if (call.get("description") != null) product.put("description", call.get("description"));
            if (call.get("price") != null) product.put("price", price(call.get("price")));
            if (call.get("multi_image_url") != null) {
                List<String> images = images(call.get("multi_image_url"));
                product.put("multi_image_url", images);
                product.put("image_url", images.isEmpty() ? "" : images.get(0));
            }
            if (call.get("taxes") != null) product.put("taxes", taxIds(call.get("taxes")));
            return product;
        });

        backend.on("disable_products", true, call -> {
            int owner = owner(call), enabled = flag(call.require("is_enabled"));
            List<Map<String, Object>> changed = new ArrayList<>();
            for (String id : call.require("product_ids").replaceAll("[\\[\\]\\s]", "").split(",")) {
                Map<String, Object> product = product(owner, (int) Double.parseDouble(id));
                product.put("is_enabled", enabled);
                changed.add(product);
            }
            return changed;
        });

        backend.on("delete_product", true, call -> {
            Map<String, Object> product = product(owner(call), call.getInt("product_id", 0));
            products.remove(product);
            return map("product_id", product.get("product_id"));
        });

        backend.on("get_taxes", true, call -> {
            List<Map<String, Object>> result = new ArrayList<>();
            for (Map<String, Object> tax : taxes) {
                if (call.get("status") != null && integer(tax.get("status")) != call.getInt("status", 0)) continue;
                if (call.get("tax_applied_on") != null && integer(tax.get("tax_applied_on")) != call.getInt("tax_applied_on", 0)) continue;
                result.add(tax);
            }
            return result;
        });

        backend.on("getStarted/logStep", true, call -> {
            Set<Integer> steps = loggedSteps.computeIfAbsent(call.user.userId, k -> new LinkedHashSet<>());
            steps.add(Integer.parseInt(call.require("step")));
            return map("steps", new ArrayList<>(steps));
        });

        backend.on("freelancer/getMerchantCatalogueLevelWiseDashboard", true, call -> {
            int parent = call.getInt("parent_category_id", 0);
            if (parent > 0 && !available(category(MARKETPLACE, parent))) throw refusal("This category is disabled");
            Set<Integer> chosen = freelancerCategories.getOrDefault(call.user.userId, new HashSet<>());
            List<Map<String, Object>> result = new ArrayList<>();
            for (Map<String, Object> category : children(MARKETPLACE, parent)) {
                if (integer(category.get("is_enabled")) != 1) continue;
                int id = integer(category.get("catalogue_id"));
                boolean hasChildren = false, hasActiveChildren = false;
                for (Map<String, Object> child : children(MARKETPLACE, id)) {
                    if (integer(child.get("is_enabled")) != 1) continue;
                    hasChildren = true;
                    hasActiveChildren |= chosen.contains(integer(child.get("catalogue_id")));
                }
                result.add(map("catalogue_id", id, "has_children", hasChildren ? 1 : 0, "has_products", hasProducts(MARKETPLACE, id) ? 1 : 0,
                        "priority", category.get("priority"), "name", category.get("name"), "thumb_url", category.get("image_url"),
                        "description", category.get("description"), "parent_category_id", parent,
                        "is_enabled", chosen.contains(id) ? 1 : 0, "image_url", category.get("image_url"),
                        "has_active_children", hasActiveChildren ? 1 : 0));
            }
            return result;
        });

        backend.on("freelancer/merchantSelectService", true, call -> {
            Map<String, Object> category = category(MARKETPLACE, call.getInt("catalogue_id", 0));
            int id = integer(category.get("catalogue_id")), status = flag(call.require("status"));
            if (!available(category)) throw refusal("This category is disabled");
            for (Map<String, Object> child : children(MARKETPLACE, id)) {
                if (integer(child.get("is_enabled")) == 1) throw refusal("Choose the services inside this category");
            }
            Set<Integer> chosen = freelancerCategories.computeIfAbsent(call.user.userId, k -> new LinkedHashSet<>());
            if (status == 1) chosen.add(id);
            else chosen.remove(id);
            return map("catalogue_id", id, "is_enabled", status);
        });
    }

    /**
     * Whether a product can be ordered: it is enabled and so is every category above it.
     */
    public boolean isAvailable(Map<String, Object> product) {
        if (integer(product.get("is_enabled")) != 1) return false;
        int parent = integer(product.get("parent_category_id"));
        if (parent == 0) return true;
        for (Map<String, Object> category : categories) {
            if (integer(category.get("catalogue_id")) == parent) return available(category);
        }
        return false;
    }

    /** The catalogue the call works on: a merchant's own, anyone else's the marketplace's. */
    private static int owner(MerchantBackend.Call call) {
        return call.user.userType == Accounts.MERCHANT ? call.user.userId : MARKETPLACE;
    }

    private boolean available(Map<String, Object> category) {
        while (category != null) {
            if (integer(category.get("is_enabled")) != 1) return false;
            int parent = integer(category.get("parent_category_id"));
            Map<String, Object> next = null;
            for (Map<String, Object> c : categories) if (parent > 0 && integer(c.get("catalogue_id")) == parent) next = c;
            category = next;
        }
        return true;
    }

    private Map<String, Object> category(int owner, int catalogueId) {
        for (Map<String, Object> category : categories) {
            if (integer(category.get("catalogue_id")) == catalogueId && integer(category.get("user_id")) == owner) return category;
        }
        throw refusal("No such category");
    }

    private Map<String, Object> product(int owner, int productId) {
        for (Map<String, Object> product : products) {
            if (integer(product.get("product_id")) == productId && integer(product.get("user_id")) == owner) return product;
        }
        throw refusal("No such product");
    }

    private List<Map<String, Object>> children(int owner, int parent) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> category : categories) {
            if (integer(category.get("user_id")) == owner && integer(category.get("parent_category_id")) == parent) list.add(category);
        }
        list.sort(Comparator.comparingInt((Map<String, Object> c) -> integer(c.get("priority"))).thenComparingInt(c -> integer(c.get("catalogue_id"))));
        return list;
    }

    private boolean hasProducts(int owner, int catalogueId) {
        for (Map<String, Object> product : products) {
            if (integer(product.get("user_id")) == owner && integer(product.get("parent_category_id")) == catalogueId) return true;
        }
        return false;
    }

    private void collect(int owner, int catalogueId, Set<Integer> into) {
        into.add(catalogueId);
        for (Map<String, Object> child : children(owner, catalogueId)) collect(owner, integer(child.get("catalogue_id")), into);
    }

    /** The category as the dashboard lists it, with its computed flags. */
    private Map<String, Object> view(Map<String, Object> category) {
        int owner = integer(category.get("user_id")), id = integer(category.get("catalogue_id"));
        List<Map<String, Object>> children = children(owner, id);
        boolean activeChildren = false;
        for (Map<String, Object> child : children) activeChildren |= integer(child.get("is_enabled")) == 1;
        Map<String, Object> view = new LinkedHashMap<>(category);
        view.put("has_children", children.isEmpty() ? 0 : 1);
        view.put("has_products", hasProducts(owner, id) ? 1 : 0);
        view.put("has_active_children", activeChildren ? 1 : 0);
        return view;
    }

    private static String name(MerchantBackend.Call call) {
        String name = call.get("name") == null ? "" : call.get("name").trim();
        if (name.isEmpty()) throw refusal("Please enter a name");
        return name;
    }

    /**
     * The per-language texts: the JSON object sent under key, else the earlier ones with the English text replaced.
     */
    private Map<String, Object> names(MerchantBackend.Call call, String key, Object earlier, String english) {
        Map<String, Object> names = new LinkedHashMap<>();
        if (earlier instanceof Map) names.putAll(cast(earlier));
        String sent = call.get(key);
        if (sent != null && !sent.isEmpty()) {
            try {
                Map<String, Object> parsed = gson.fromJson(sent, new TypeToken<LinkedHashMap<String, Object>>() {
                }.getType());
                if (parsed != null) return parsed;
            } catch (JsonParseException e) {
                throw refusal(key + " is not valid");
            }
        }
        names.put("en", english);
        return names;
    }

    private List<Integer> taxIds(String sent) {
        List<Integer> ids = new ArrayList<>();
        if (sent == null || sent.isEmpty()) return ids;
        try {
            List<Double> values = gson.fromJson(sent, new TypeToken<List<Double>>() {
            }.getType());
            for (Double value : values) {
                int id = value.intValue();
                boolean known = false;
                for (Map<String, Object> tax : taxes) known |= integer(tax.get("tax_id")) == id;
                if (!known) throw refusal("No such tax");
                ids.add(id);
            }
        } catch (JsonParseException e) {
            throw refusal("taxes is not valid");
        }
        return ids;
    }

    private List<String> images(String sent) {
        if (sent == null || sent.isEmpty()) return new ArrayList<>();
        try {
            List<String> images = gson.fromJson(sent, new TypeToken<List<String>>() {
            }.getType());
            return images == null ? new ArrayList<>() : images;
        } catch (JsonParseException e) {
            throw refusal("multi_image_url is not valid");
        }
    }

    private static double price(String sent) {
        try {
            double price = sent == null || sent.trim().isEmpty() ? 0 : Double.parseDouble(sent.trim());
            if (price < 0) throw refusal("The price can't be negative");
            return price;
        } catch (NumberFormatException e) {
            throw refusal("Please enter a valid price");
        }
    }

    private static int flag(String sent) {
        return (int) Double.parseDouble(sent) == 1 ? 1 : 0;
    }

    private static String text(String sent) {
        return sent == null ? "" : sent;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> cast(Object map) {
        return (Map<String, Object>) map;
    }

    static int integer(Object value) {
        return value == null ? 0 : ((Number) value).intValue();
    }

    private static MerchantBackend.Refusal refusal(String message) {
        return new MerchantBackend.Refusal(MerchantBackend.SHOW_ERROR_MESSAGE, message);
    }

    private void seed() {
        taxes.add(map("tax_id", 1, "tax_name", "GST 5%", "tax_value", 5, "tax_applied_on", 1, "status", 1));
        taxes.add(map("tax_id", 2, "tax_name", "Service tax 10%", "tax_value", 10, "tax_applied_on", 1, "status", 1));
        taxes.add(map("tax_id", 3, "tax_name", "Delivery tax 2%", "tax_value", 2, "tax_applied_on", 2, "status", 1));
        taxes.add(map("tax_id", 4, "tax_name", "Old city tax 1%", "tax_value", 1, "tax_applied_on", 1, "status", 0));

        // The marketplace's catalogue: two levels under Vegetables, one disabled category.
        int fruits = seedCategory(MARKETPLACE, 0, "Fruits", "Fruits", 1);
        int vegetables = seedCategory(MARKETPLACE, 0, "Vegetables", "Légumes", 1);
        int leafy = seedCategory(MARKETPLACE, vegetables, "Leafy greens", "Légumes verts", 1);
        int roots = seedCategory(MARKETPLACE, vegetables, "Root vegetables", "Légumes racines", 1);
        int beverages = seedCategory(MARKETPLACE, 0, "Beverages", "Boissons", 1);
        int seasonal = seedCategory(MARKETPLACE, 0, "Seasonal specials", "Spécialités de saison", 0);
        seedProduct(MARKETPLACE, fruits, "Apple", 120, 1);
        seedProduct(MARKETPLACE, fruits, "Banana", 40, 1);
        seedProduct(MARKETPLACE, fruits, "Mango", 150, 0);
        seedProduct(MARKETPLACE, leafy, "Spinach", 30, 1);
        seedProduct(MARKETPLACE, roots, "Carrot", 50, 1);
        Map<String, Object> coffee = seedProduct(MARKETPLACE, beverages, "Cold coffee", 90, 1);
        coffee.put("customization", List.of(
                group("Size", 1, false, option("Small", 0), option("Medium", 20), option("Large", 40)),
                group("Extras", 0, true, option("Whipped cream", 15), option("Extra shot", 25))));
        Map<String, Object> tea = seedProduct(MARKETPLACE, beverages, "Masala tea", 30, 1);
        tea.put("customization", List.of(group("Sugar", 1, false, option("No sugar", 0), option("Regular", 0))));
        seedProduct(MARKETPLACE, seasonal, "Pumpkin soup", 110, 1);

        // Mohan Merchant's own catalogue.
        int bakery = seedCategory(1002, 0, "Bakery", "Boulangerie", 1);
        int dairy = seedCategory(1002, 0, "Dairy", "Produits laitiers", 1);
        seedProduct(1002, bakery, "Whole wheat bread", 45, 1);
        Map<String, Object> pizza = seedProduct(1002, bakery, "Margherita pizza", 250, 1);
        pizza.put("customization", List.of(
                group("Crust", 1, false, option("Thin crust", 0), option("Cheese burst", 60)),
                group("Toppings", 0, true, option("Olives", 30), option("Jalapeños", 25), option("Extra cheese", 40))));
        seedProduct(1002, dairy, "Milk 1 L", 60, 1);
        seedProduct(1002, dairy, "Paneer 200 g", 90, 1);
    }

    private int seedCategory(int owner, int parent, String name, String french, int enabled) {
        int id = nextCatalogueId++;
        categories.add(map("catalogue_id", id, "parent_category_id", parent, "user_id", owner, "name", name,
                "name_json", map("en", name, "fr", french), "description", name + " of the day",
                "description_json", map("en", name + " of the day"), "image_url", "", "is_enabled", enabled,
                "is_side_order", 0, "taxes", new ArrayList<>(), "priority", children(owner, parent).size() + 1));
        return id;
    }

    private Map<String, Object> seedProduct(int owner, int parent, String name, double price, int enabled) {
        Map<String, Object> product = map("product_id", nextProductId++, "parent_category_id", parent, "user_id", owner,
                "name", name, "name_json", map("en", name), "description", "Fresh " + name.toLowerCase(), "price", price,
                "is_enabled", enabled, "image_url", "", "multi_image_url", new ArrayList<>(), "taxes", new ArrayList<>(List.of(1)),
                "customization", new ArrayList<>());
        products.add(product);
        return product;
    }

    private Map<String, Object> group(String name, int minimum, boolean checkBox, Map<?, ?>... options) {
        return map("name", name, "minimum_selection", minimum, "minimum_selection_required", minimum > 0 ? 1 : 0,
                "is_check_box", checkBox ? 1 : 0, "customize_options", List.of(options));
    }

    private Map<String, Object> option(String name, double price) {
        return map("cust_id", nextCustId++, "name", name, "price", price);
    }
}
