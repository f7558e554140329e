/*
 * Declares an empty model class with no fields or methods.
 */
package com.bravelia.jwelly_customer.AdminPanel.AdminOrderManagement;

public class ModelAdOrderMngmnt {
}
