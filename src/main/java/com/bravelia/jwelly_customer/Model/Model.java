/*
 * Gson target for a simple reply carrying success, status and message strings; success has only a
 * getter, while status and message can also be set.
 */
package com.bravelia.jwelly_customer.Model;

import com.google.gson.annotations.SerializedName;

public class Model {




    @SerializedName("success")
    String success;
    @SerializedName("status")
    String status;
    @SerializedName("message")
    String message;


    public String getSuccess() {
        return success;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
