/*
 * Stand-in for the merchant backend (the server the app's merchant/app/... URLs call): the goods
 * area's endpoints. Seed data: stubs/server/seed/goods.json.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The goods area's endpoints, on the state's keys (seed/goods.json):
 * <ul>
 * <li>"platform_categories": the platform's categories {id, cat_name, parent_id}; parent_id "0"
 * marks a main category, any other the main category a sub category belongs to.</li>
 * <li>"custom_categories": the merchants' own categories {id, merchant_id, cat_name, parent_id
 * (platform main category), category_id (platform sub category), sort}.</li>
 * <li>"products": {id, merchant_id, custom_id (own category), name, goods_price, market_price,
 * quantity, is_limited ("1" limited, "2" unlimited), status ("2" on the shelf, "1" off it),
 * sale_quantity, sort, icon {og, xs, sm}, img [urls], description, limit_number, discount,
 * lunch_box_fee, weight, is_must, tags [{tag_name, tag_value [..]}], variant [{property_ios,
 * price, is_limited, quantity, weight}], detail [{type, content}]}.</li>
 * </ul>
 * Lists are ordered by "sort", then id. A merchant sees and changes only its own records.
 */
final class GoodsApi {
    /** Products per page of product/productList. */
    static final int PAGE_SIZE = 10;
    /** The most pictures one store/imgsTemp call keeps (img1 .. img20). */
    static final int MAX_PICTURES = 20;

    private GoodsApi() {
    }

    static void register(Routes routes) {
        routes.add("product/category", new Routes.Handler() {
            public Object handle(Call call) {
                call.merchant();
                return platformCategories(call.state(), "0");
            }
        });
        routes.add("product/childCategory", new Routes.Handler() {
            public Object handle(Call call) {
                call.merchant();
                return platformCategories(call.state(), call.require("id"));
            }
        });
        routes.add("product/getAllCategory", new Routes.Handler() {
            public Object handle(Call call) {
                JsonArray out = new JsonArray();
                for (JsonObject category : customCategories(call)) {
                    out.add(pick(category, "id", "cat_name"));
                }
                return out;
            }
        });
        routes.add("product/getCategoryList", new Routes.Handler() {
            public Object handle(Call call) {
                JsonArray list = new JsonArray();
                for (JsonObject category : customCategories(call)) {
                    JsonObject row = pick(category, "id", "cat_name");
                    row.addProperty("number", String.valueOf(productsOf(call, text(category, "id")).size()));
                    list.add(row);
                }
                JsonObject out = new JsonObject();
                out.add("list", list);
                return out;
            }
        });
        routes.add("product/customCategoryInfo", new Routes.Handler() {
            public Object handle(Call call) {
                JsonObject category = ownCategory(call, call.require("id"));
                JsonObject out = pick(category, "id", "parent_id", "category_id", "cat_name");
                out.addProperty("parent", platformName(call.state(), text(category, "parent_id")));
                out.addProperty("category", platformName(call.state(), text(category, "category_id")));
                return out;
            }
        });
        routes.add("product/addCategory", new Routes.Handler() {
            public Object handle(Call call) {
                return addCategory(call);
            }
        });
        routes.add("product/delCustomCategory", new Routes.Handler() {
            public Object handle(Call call) {
                JsonObject category = ownCategory(call, call.require("id"));
                if (!productsOf(call, text(category, "id")).isEmpty()) {
                    throw new Failure("该分类下还有商品，不能删除");
                }
                call.state().array("custom_categories").remove(category);
                return null;
            }
        });
        routes.add("product/categorySort", new Routes.Handler() {
            public Object handle(Call call) {
                call.merchant();
                for (JsonElement item : sortList(call)) {
                    ownCategory(call, text(item.getAsJsonObject(), "id"))
                            .addProperty("sort", text(item.getAsJsonObject(), "sort"));
                }
                return null;
            }
        });
        routes.add("product/productList", new Routes.Handler() {
            public Object handle(Call call) {
                return productList(call);
            }
        });
        routes.add("product/productInfo", new Routes.Handler() {
            public Object handle(Call call) {
                JsonObject product = ownProduct(call, call.require("id"));
                JsonObject out = pick(product, "id", "name", "limit_number", "lunch_box_fee", "discount",
                        "description", "goods_price", "quantity", "weight", "is_limited", "is_must", "icon",
                        "img", "variant", "tags");
                out.addProperty("category_id", text(product, "custom_id"));
                out.addProperty("category", text(ownCategory(call, text(product, "custom_id")), "cat_name"));
                return out;
            }
        });
        routes.add("product/productDetail", new Routes.Handler() {
            public Object handle(Call call) {
                return ownProduct(call, call.require("id")).get("detail");
            }
        });
        routes.add("product/addProduct", new Routes.Handler() {
            public Object handle(Call call) {
                return saveProduct(call, false);
            }
        });
        routes.add("group/productInfo", new Routes.Handler() {
            public Object handle(Call call) {
                JsonObject product = ownProduct(call, call.require("id"));
                JsonObject out = pick(product, "id", "name", "description", "goods_price", "market_price",
                        "quantity", "is_limited", "icon", "img", "detail");
                out.addProperty("category_id", text(product, "custom_id"));
                out.addProperty("category", text(ownCategory(call, text(product, "custom_id")), "cat_name"));
                return out;
            }
        });
        routes.add("group/addGroupProduct", new Routes.Handler() {
            public Object handle(Call call) {
                return saveProduct(call, true);
            }
        });
        routes.add("product/onSale", new Routes.Handler() {
            public Object handle(Call call) {
                JsonObject product = ownProduct(call, call.require("id"));
                String status = call.require("status");
                if (!status.equals("1") && !status.equals("2")) {
                    throw new Failure("商品状态不正确");
                }
                product.addProperty("status", status);
                return null;
            }
        });
        routes.add("product/delProduct", new Routes.Handler() {
            public Object handle(Call call) {
                call.state().array("products").remove(ownProduct(call, call.require("id")));
                return null;
            }
        });
        routes.add("product/productSort", new Routes.Handler() {
            public Object handle(Call call) {
                call.merchant();
                for (JsonElement item : sortList(call)) {
                    ownProduct(call, text(item.getAsJsonObject(), "id"))
                            .addProperty("sort", text(item.getAsJsonObject(), "sort"));
                }
                return null;
            }
        });
        routes.add("store/imgsTemp", new Routes.Handler() {
            public Object handle(Call call) {
                call.merchant();
                // img1, img2, ...: each an uploaded picture or the address of one kept earlier;
                // the answer lists their addresses in that order.
                JsonArray urls = new JsonArray();
                for (int i = 1; i <= MAX_PICTURES; i++) {
                    String url = call.fileUrl("img" + i);
                    if (url == null) {
                        url = call.field("img" + i, null);
                    }
                    if (url != null) {
                        urls.add(url);
                    }
                }
                return urls;
            }
        });
    }

    private static JsonArray platformCategories(State state, String parentId) {
        JsonArray out = new JsonArray();
        for (JsonElement element : state.array("platform_categories")) {
            JsonObject category = element.getAsJsonObject();
            if (text(category, "parent_id").equals(parentId)) {
                out.add(pick(category, "id", "cat_name"));
            }
        }
        return out;
    }

    private static String platformName(State state, String id) {
        JsonObject category = state.find("platform_categories", "id", id);
        return category == null ? "" : text(category, "cat_name");
    }

    /** The signed-in merchant's categories, in their order. */
    private static List<JsonObject> customCategories(Call call) {
        String merchantId = text(call.merchant(), "id");
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonElement element : call.state().array("custom_categories")) {
            if (text(element.getAsJsonObject(), "merchant_id").equals(merchantId)) {
                out.add(element.getAsJsonObject());
            }
        }
        Collections.sort(out, BY_SORT);
        return out;
    }

    private static JsonObject ownCategory(Call call, String id) {
        String merchantId = text(call.merchant(), "id");
        JsonObject category = call.state().find("custom_categories", "id", id);
        if (category == null || !text(category, "merchant_id").equals(merchantId)) {
            throw new Failure("分类不存在");
        }
        return category;
    }

    private static JsonObject ownProduct(Call call, String id) {
        String merchantId = text(call.merchant(), "id");
        JsonObject product = call.state().find("products", "id", id);
        if (product == null || !text(product, "merchant_id").equals(merchantId)) {
            throw new Failure("商品不存在");
        }
        return product;
    }

    /** The signed-in merchant's products of one category, in their order. */
    private static List<JsonObject> productsOf(Call call, String customId) {
        String merchantId = text(call.merchant(), "id");
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonElement element : call.state().array("products")) {
            JsonObject product = element.getAsJsonObject();
            if (text(product, "merchant_id").equals(merchantId) && text(product, "custom_id").equals(customId)) {
                out.add(product);
            }
        }
        Collections.sort(out, BY_SORT);
        return out;
    }

    private static Object addCategory(Call call) {
        call.merchant();
        String name = call.require("cat_name").trim();
        String parentId = call.require("parent_id");
        String categoryId = call.require("category_id");
        JsonObject parent = call.state().find("platform_categories", "id", parentId);
        JsonObject child = call.state().find("platform_categories", "id", categoryId);
        if (parent == null || !text(parent, "parent_id").equals("0")) {
            throw new Failure("请选择主类");
        }
        if (child == null || !text(child, "parent_id").equals(parentId)) {
            throw new Failure("子分类不属于所选主类");
        }
        String id = call.field("id", "0");
        for (JsonObject other : customCategories(call)) {
            if (text(other, "cat_name").equals(name) && !text(other, "id").equals(id)) {
                throw new Failure("分类名称已存在");
            }
        }
        JsonObject category;
        if (id.equals("0")) {
            List<JsonObject> mine = customCategories(call);
            category = new JsonObject();
            category.addProperty("id", String.valueOf(call.state().nextId("custom_categories")));
            category.addProperty("merchant_id", text(call.merchant(), "id"));
            category.addProperty("sort", String.valueOf(mine.isEmpty() ? 0 : sortOf(mine.get(mine.size() - 1)) + 1));
            call.state().array("custom_categories").add(category);
        } else {
            category = ownCategory(call, id);
        }
        category.addProperty("cat_name", name);
        category.addProperty("parent_id", parentId);
        category.addProperty("category_id", categoryId);
        return null;
    }

    /**
     * productList: the products of custom_id, PAGE_SIZE a page (page from 1). order 1 by sales and
     * 2 by stock (most first), 3 only those on the shelf and 4 only those off it (in their order).
     */
    private static Object productList(Call call) {
        List<JsonObject> products = productsOf(call, call.require("custom_id"));
        String order = call.field("order", "1");
        if (order.equals("1") || order.equals("2")) {
            final String key = order.equals("1") ? "sale_quantity" : "quantity";
            Collections.sort(products, new Comparator<JsonObject>() {
                public int compare(JsonObject a, JsonObject b) {
                    return Double.compare(number(b, key), number(a, key));
                }
            });
        } else if (order.equals("3") || order.equals("4")) {
            boolean onShelf = order.equals("3");
            List<JsonObject> kept = new ArrayList<JsonObject>();
            for (JsonObject product : products) {
                if (text(product, "status").equals("2") == onShelf) {
                    kept.add(product);
                }
            }
            products = kept;
        } else {
            throw new Failure("排序方式不正确");
        }
        int page;
        try {
            page = Integer.parseInt(call.field("page", "1"));
        } catch (NumberFormatException e) {
            throw new Failure("页码不正确");
        }
        JsonArray out = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i >= 0 && i < products.size() && i < page * PAGE_SIZE; i++) {
            out.add(pick(products.get(i), "id", "name", "goods_price", "market_price", "quantity", "status",
                    "sale_quantity", "icon"));
        }
        return out;
    }

    /**
     * addProduct and addGroupProduct: a new product without id (or id ""), else the change of that
     * one. The main picture is the "icon" file, else the first of "images" (imgsTemp's answer);
     * detail and tags left empty keep what the product had.
     */
    private static Object saveProduct(Call call, boolean group) {
        call.merchant();
        String id = call.field("id", "");
        JsonObject product;
        if (id.isEmpty()) {
            product = new JsonObject();
            product.addProperty("id", String.valueOf(call.state().nextId("products")));
            product.addProperty("merchant_id", text(call.merchant(), "id"));
            product.addProperty("status", "2");
            product.addProperty("sale_quantity", "0");
            product.addProperty("sort", String.valueOf(call.state().nextId("products")));
            for (String key : new String[]{"limit_number", "discount", "lunch_box_fee", "weight", "market_price"}) {
                product.addProperty(key, "0");
            }
            product.addProperty("is_must", "2");
            product.add("tags", new JsonArray());
            product.add("variant", new JsonArray());
            product.add("detail", new JsonArray());
        } else {
            product = ownProduct(call, id);
        }
        String customId = call.require("category_id");
        ownCategory(call, customId);
        String name = call.require("name").trim();
        String price = call.require("goods_price");
        if (!isNumber(price)) {
            throw new Failure("商品价格不正确");
        }
        String isLimited = call.field("is_limited", "1");
        String quantity = call.field("quantity", "0");
        if (!isNumber(quantity)) {
            throw new Failure("库存数量不正确");
        }
        String marketPrice = group ? call.require("market_price") : null;
        if (group && !isNumber(marketPrice)) {
            throw new Failure("门店价格不正确");
        }
        JsonArray images = jsonArray(call.field("images"), "images");
        String icon = call.fileUrl("icon");
        if (icon == null && images.size() > 0) {
            icon = images.get(0).getAsString();
        }
        if (icon == null && !product.has("icon")) {
            throw new Failure("请上传商品主图");
        }
        if (icon != null) {
            JsonObject sizes = new JsonObject();
            sizes.addProperty("og", icon);
            sizes.addProperty("xs", icon);
            sizes.addProperty("sm", icon);
            product.add("icon", sizes);
        }
        product.add("img", images);
        product.addProperty("custom_id", customId);
        product.addProperty("name", name);
        product.addProperty("goods_price", price);
        product.addProperty("is_limited", isLimited);
        product.addProperty("quantity", quantity);
        product.addProperty("description", call.field("description", ""));
        if (!call.field("detail", "").isEmpty()) {
            product.add("detail", jsonArray(call.field("detail"), "detail"));
        }
        if (group) {
            product.addProperty("market_price", marketPrice);
        } else {
            saveShopFields(call, product);
        }
        if (id.isEmpty()) {
            call.state().array("products").add(product);
        }
        return null;
    }

    /** The fields only a plain shop's product has. */
    private static void saveShopFields(Call call, JsonObject product) {
        for (String key : new String[]{"limit_number", "discount", "weight", "lunch_box_fee"}) {
            product.addProperty(key, call.field(key, "0"));
        }
        product.addProperty("is_must", call.field("is_must", "2"));
        if (!call.field("tags", "").isEmpty()) {
            product.add("tags", jsonArray(call.field("tags"), "tags"));
        }
        // The specs come as [{property, price, is_limited, quantity, weight}] and are answered by
        // productInfo as variant [{property_ios, ...}].
        JsonArray variant = new JsonArray();
        for (JsonElement element : jsonArray(call.field("property", "[]"), "property")) {
            JsonObject spec = element.getAsJsonObject();
            JsonObject kept = pick(spec, "price", "is_limited", "quantity", "weight");
            kept.addProperty("property_ios", text(spec, "property"));
            variant.add(kept);
        }
        product.add("variant", variant);
    }

    private static JsonArray sortList(Call call) {
        return jsonArray(call.require("text"), "text");
    }

    private static JsonArray jsonArray(String text, String name) {
        if (text == null || text.isEmpty()) {
            return new JsonArray();
        }
        try {
            return JsonParser.parseString(text).getAsJsonArray();
        } catch (RuntimeException e) {
            throw new Failure("参数格式不正确：" + name);
        }
    }

    private static final Comparator<JsonObject> BY_SORT = new Comparator<JsonObject>() {
        public int compare(JsonObject a, JsonObject b) {
            int bySort = Double.compare(sortOf(a), sortOf(b));
            return bySort != 0 ? bySort : Double.compare(number(a, "id"), number(b, "id"));
        }
    };

    private static double sortOf(JsonObject object) {
        return number(object, "sort");
    }

    private static double number(JsonObject object, String key) {
        try {
            return Double.parseDouble(text(object, key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static boolean isNumber(String text) {
        try {
            return Double.parseDouble(text) >= 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    private static String text(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    /** A copy of those fields of the object (those it has). */
    private static JsonObject pick(JsonObject object, String... keys) {
        JsonObject out = new JsonObject();
        for (String key : keys) {
            if (object.has(key)) {
                out.add(key, object.get(key).deepCopy());
            }
        }
        return out;
    }
}
