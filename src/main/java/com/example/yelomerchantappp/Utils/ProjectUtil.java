package com.example.yelomerchantappp.Utils;

import com.example.yelomerchantappp.home.model.myProjectsData.Template;

import java.util.List;

/**
 * Reads the fields of a project template, where each field is found by its label (its key).
 */
public class ProjectUtil {

    /**
     * The value of the field with this label, or an empty string when the project has no such
     * field or the field has no value.
     */
    public static String getTemplateField(String key, List<Template> templates) {
        if (templates != null) {
            for (Template template : templates) {
                // Labels match ignoring case, and the key must not be null. A match with a null
                // value is skipped, so a later field with the same label can answer.
                if (key.equalsIgnoreCase(template.getLabel()) && template.getValue() != null) {
                    return template.getValue().toString().trim();
                }
            }
        }
        return "";
    }

    /**
     * The value of the field, empty when the field is missing or empty; callers test isEmpty() on
     * it.
     */
    public static String isTemplateFieldEmpty(String key, List<Template> templates) {
        return getTemplateField(key, templates);
    }

    public static String getBudget(List<Template> templates) {
        return TextUtil.getCurrencySymbol() + TextUtil.getDoubleValue(getTemplateField("budget", templates));
    }

    public static String getBudget(Template template) {
        // Needs a template whose value is set; unlike the list form, there is no empty fallback.
        return TextUtil.getCurrencySymbol() + TextUtil.getDoubleValue(template.getValue().toString().trim());
    }

    /**
     * How a field is laid out: 1 a number, 3 a date, 2 a short value beside its name, and 0 a
     * text shown below its name.
     */
    public static int checkTemplateViewType(List<Template> templates, int position) {
        // Types compare case-sensitively, so "number" falls through to 2. A null type is laid out
        // like text.
        String dataType = templates.get(position).getDataType();
        if (dataType == null) {
            return 0;
        }
        if (dataType.equals("Number") || dataType.equals("Telephone")) {
            return 1;
        }
        // A prefix match, so every type starting with "Date" gives 3.
        if (dataType.startsWith("Date")) {
            return 3;
        }
        if (dataType.equals("Text") || dataType.equals("TextArea")) {
            return 0;
        }
        return 2;
    }
}
