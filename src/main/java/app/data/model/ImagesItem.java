/*
 * Gson-mapped entry holding an image link and a description from the "image_link" and "image_dis"
 * keys, both null until filled by a JSON reader. Only the link has a getter. equals and hashCode
 * compare both strings and treat null as equal to null.
 */
package app.data.model;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

public final class ImagesItem {
	@SerializedName("image_link")
	public final String imageLink = null;

	@SerializedName("image_dis")
	public final String imageDis = null;

	public final String getImageLink(){
		return imageLink;
	}

	@Override
 	public boolean equals(Object o){
		if (this == o) return true;
		if (!(o instanceof ImagesItem)) return false;
		ImagesItem that = (ImagesItem) o;
		return Objects.equals(imageLink, that.imageLink) &&
				Objects.equals(imageDis, that.imageDis);
	}

	@Override
 	public int hashCode(){
		// With imageLink "a" and imageDis null, the hash is 97 * 31 + 0 = 3007.
		int result = (imageLink != null ? imageLink.hashCode() : 0) * 31;
		return result + (imageDis != null ? imageDis.hashCode() : 0);
	}

	@Override
 	public String toString(){
		return 
			"ImagesItem(imageLink=" + imageLink + 
			", imageDis=" + imageDis + 
			")";
		}
}
