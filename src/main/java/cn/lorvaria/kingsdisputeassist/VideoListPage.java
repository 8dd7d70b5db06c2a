package cn.lorvaria.kingsdisputeassist;

/**
 * The video list: an article list of the video category.
 */
public class VideoListPage extends NewsListPage {
}
