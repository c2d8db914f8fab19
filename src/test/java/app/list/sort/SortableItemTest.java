package app.list.sort;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import top.syvivo.home.bean.City;

/** The side-bar letter of a list item: the pinyin initial of a Chinese name, the initial of a Latin one, else '#'. */
@RunWith(RobolectricTestRunner.class)
public class SortableItemTest {
    @Test
    public void sortLetterComesFromPinyinOrTheName() {
        assertEquals("S", new City("深圳").getSortLetter());
        assertEquals("H", new City("hong Kong").getSortLetter());
        assertEquals("#", new City("3D城").getSortLetter());
        assertEquals("", new City("").getSortLetter());
    }
}
