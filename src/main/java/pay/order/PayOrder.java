/*
 * Plain holder for an order's params string and deposit URL. The channels shown read only the
 * deposit URL, which the WeChat channel parses as JSON.
 */
package pay.order;

public class PayOrder {
	
	public String params;

	public String depositUrl;

	public String getParams() {
		return params;
	}

	public String getDepositUrl() {
		return depositUrl;
	}

	public void setParams(String params) {
		this.params = params;
	}

	public void setDepositUrl(String depositUrl) {
		this.depositUrl = depositUrl;
	}
}
