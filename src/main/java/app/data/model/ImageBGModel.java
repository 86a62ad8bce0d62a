/*
 * Gson-mapped payload with an "images" list of ImagesItem and a "task" string, both null until a
 * JSON reader such as Gson fills them. equals and hashCode cover both fields and treat null as
 * equal to null.
 */
package app.data.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Objects;

public final class ImageBGModel {
	@SerializedName("images")
	public final List<ImagesItem> images = null;

	@SerializedName("task")
	public final String task = null;

	public final List<ImagesItem> getImages(){
		return images;
	}

	@Override
 	public boolean equals(Object o){
		if (this == o) return true;
		if (!(o instanceof ImageBGModel)) return false;
		ImageBGModel that = (ImageBGModel) o;
		return Objects.equals(images, that.images) &&
				Objects.equals(task, that.task);
	}

	@Override
 	public int hashCode(){
		// The image list is weighted by 31. With images null and task "a", the hash is 0 + 97 =
		// 97.
		int result = (images != null ? images.hashCode() : 0) * 31;
		return result + (task != null ? task.hashCode() : 0);
	}

	@Override
 	public String toString(){
		return 
			"ImageBGModel(images=" + images + 
			", task=" + task + 
			")";
		}
}
