/*
 * Turns a dish JSON object into a Dish. A private Gson with snake_case naming fills the model,
 * skipping fields declared on RealmObject, and the raw JSON is then read again for the photo and
 * the option and item ids. Options and items are matched to JSON entries by position, and each
 * gets a composite id built from the dish id and its indexes. Any failure in that post-processing
 * is rethrown as JsonParseException carrying the cause's message.
 */
package ru.drasazo.marketplace.json;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import io.realm.RealmObject;

import java.lang.reflect.Type;
import java.util.Random;

import ru.drasazo.marketplace.model.Dish;
import ru.drasazo.marketplace.model.Option;
import ru.drasazo.marketplace.model.OptionItem;

public class DishDeserializer implements JsonDeserializer<Dish> {
    public static final String TAG = "DishDeserializer";

    @Override
    public Dish deserialize(JsonElement element, Type type, JsonDeserializationContext context)
            throws JsonParseException {
        GsonBuilder gsonBuilder = new GsonBuilder();
        // LOWER_CASE_WITH_UNDERSCORES maps a field such as photoUrl to the JSON key photo_url.
        gsonBuilder.setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES);
        gsonBuilder.setExclusionStrategies(new ExclusionStrategy() {
            @Override
            public boolean shouldSkipField(FieldAttributes f) {
                // Fields declared by RealmObject itself are left out of parsing; the model's own
                // fields are not affected.
                return f.getDeclaringClass().equals(RealmObject.class);
            }

            @Override
            public boolean shouldSkipClass(Class<?> clazz) {
                return false;
            }
        });
        final Gson gson = gsonBuilder.create();
        Dish dish = gson.fromJson(element, Dish.class);

        // Trims a trailing ".0", so a price of "250.0" becomes "250", while "250.50" is left
        // alone.
        if (dish.getPrice() != null && dish.getPrice().endsWith(".0")) {
            dish.setPrice(dish.getPrice().substring(0, dish.getPrice().length() - 2));
        }

        try {
            JsonObject photoObj = element.getAsJsonObject().getAsJsonObject("photo");
            // A missing photo object or large key throws here, and the catch turns that into a
            // JsonParseException; only an explicit JSON null skips setting the URL.
            if (!photoObj.get("large").isJsonNull()) {
                JsonElement jsonElement = photoObj.getAsJsonPrimitive("large");
                dish.setPhotoUrl(jsonElement.getAsString());
            }

            for (int i = 0; i < dish.getPrices().size(); i++) {
                // Each price gets a random idx, so parsing the same dish twice yields different
                // price idx values.
                dish.getPrices().get(i).setIdx(new Random().nextLong());
            }

            if (element.getAsJsonObject().has("options") && element.getAsJsonObject().get("options").isJsonArray()) {
                JsonArray optionList = element.getAsJsonObject().getAsJsonArray("options");
                // Loops over the parsed options and reads optionList at the same index, so it
                // relies on both lists having the same order and length.
                for (int i = 0; i < dish.getOptions().size(); i++) {
                    Option option = dish.getOptions().get(i);
                    JsonObject optionObj = gson.fromJson(optionList.get(i), JsonObject.class);
                    JsonElement id = optionObj.get("id");
                    if (id != null) {
                        option.setNewId(id.getAsString());
                    }
                    // Id is the dish id and the option index: dish 12, option 3 gives "12_3".
                    option.setId(String.format("%d_%d", dish.getId(), i));
                    option.setIdx(String.format("%d_%d", dish.getId(), i));
                    for (int j = 0; j < option.getItems().size(); j++) {
                        OptionItem item = option.getItems().get(j);
                        JsonArray items = (JsonArray) optionObj.get("items");
                        if (items == null || items.size() <= 0) {
                            continue;
                        }
                        JsonObject itemObj = (JsonObject) items.get(j);
                        id = itemObj.get("id");
                        if (id != null) {
                            item.setNewId(id.getAsString());
                        }
                        // Item id appends the item index: option "12_3", item 0 gives "12_3_0".
                        item.setId(String.format("%s_%d", option.getId(), j));
                        item.setIdx(String.format("%s_%d", option.getId(), j));
                    }
                }
            }
        } catch (Exception e) {
            throw new JsonParseException("Dish deserialization error:" + e.getMessage());
        }

        return dish;
    }

}
