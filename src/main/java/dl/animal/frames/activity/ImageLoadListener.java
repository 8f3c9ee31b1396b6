package dl.animal.frames.activity;
// SHELL: to be replaced
class ImageLoadListener extends com.a.a.b.f.d {
    ImageLoadListener(FrameGridAdapter adapter, PhotoViewHolder holder) {}
}
