/*
 * Plain mutable holder for one recent payment: each of the five String fields is set through its
 * setter and read back through its getter, with no checks or conversion, so a field reads null
 * until it is set.
 */
package daily.watch.video.status.model;

/**
 * One entry of the recent payments strip: "name", "img", "amount", "phone" and "transaction" of
 * the API's data array.
 */
public class PaymentItem {
    private String name;
    private String image;
    /**
     * The amount is kept as text, so no parsing or rounding happens here.
     */
    private String amount;
    private String phone;
    private String transaction;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getTransaction() {
        return transaction;
    }

    public void setTransaction(String transaction) {
        this.transaction = transaction;
    }
}
