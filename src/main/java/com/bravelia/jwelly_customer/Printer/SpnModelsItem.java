package com.bravelia.jwelly_customer.Printer;

/**
 * A spinner entry: the label shown and the printer series or language constant behind it.
 */
public class SpnModelsItem {
    private String mModelName;
    private int mModelConstant;

    public SpnModelsItem(String modelName, int modelConstant) {
        mModelName = modelName;
        mModelConstant = modelConstant;
    }

    public int getModelConstant() {
        return mModelConstant;
    }

    @Override
    public String toString() {
        return mModelName;
    }
}
