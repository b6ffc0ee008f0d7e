// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator): what MagicIndicator forwards page events to.
package net.lucode.hackware.magicindicator.abs;

public interface IPagerNavigator {
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);

    /** Called once the navigator has been put inside a MagicIndicator. */
    void onAttachToMagicIndicator();
}
