/*
 * Plain holder for one promoted entry's title, subtitle, image address and link address, filled
 * through setters and read by AdListAdapter.
 */
package unnamed;

public class AdItem {
    /**
     * Fields are package-visible, so classes in this package can read them without the accessors.
     */
    String title;
    String subtitle;
    String imageUrl;
    String linkUrl;
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

   }
