/*
 * Holds a page report made of six PageData slots. Each slot bundles layout numbers such as
 * position, zoom, rotation, margins, offsets and counts. It also links nested holder types for
 * sizes, a divider segment between two points, citations, key-value records, list settings, view
 * metrics and a tag. Every type is a plain mutable holder with public fields, and its accessors
 * only read or assign a field, with no validation, copying or derived values. Each toString chains
 * StringBuilder appends, puts the result of TextCodec.Decoder.decode around the fields and prints
 * nested objects through their own toString.
 */
package org.welleno;

import java.util.List;
import java.util.Map;

/**
 * Top-level container for six independent page slots. None is created here, so each stays null
 * until a setter or a direct field write fills it, and no call order is required between the
 * setters.
 */
public class PageReport {

    /**
     * The slots are public, so code may assign them directly and skip the setters. The getters
     * hand back the stored reference itself, so edits made through a returned PageData change the
     * report.
     */
    public PageData headerPage;
    public PageData footerPage;
    public PageData sidebarPage;
    public PageData bodyPage;
    public PageData appendixPage;
    public PageData summaryPage;

    /**
     * Per-page layout record whose int fields default to 0 and whose reference fields default to
     * null until set. Several accessor pairs use one field under different names, so renaming or
     * splitting a field means checking every accessor that touches it.
     */
    public static class PageData {

        public int rowIndex;
        public int columnIndex;
        /**
         * zoom is a separate field from zoomValue. setZoomValue and getZoomValue touch only
         * zoomValue, so a number stored through one pair is not seen through the other.
         */
        public int zoom;
        public int rotation;
        public Size cellSize;
        public Size pageSize;
        public Segment divider;
        public List<Citation> labelList;
        public int bottomMargin;
        public int pageCount;
        public int rowCount;
        public int rowCountValue;
        public int scale;
        public ViewMetrics metrics;
        public int leftMargin;
        public int rightMargin;
        public int topMargin;
        public int zoomValue;
        public Size maxSize;
        /**
         * records and extraRecords are independent lists with their own accessors. toString prints
         * extraRecords first and records near the end, so the two can be told apart in the output.
         */
        public List<KeyValue> records;
        public Map<String, Integer> attributes;
        public ListSettings options;
        public int offsetX;

        /**
         * offsetYValue is the field behind setOffsetY and getOffsetY, even though the accessor
         * names differ from the field name. It is set independently of offsetX.
         */
        public int offsetYValue;
        public List<KeyValue> extraRecords;
        public Tag tag;

        public void setScale(int scale) {
            this.scale = scale;
        }

        public int getRowCount() {
            return rowCount;
        }

        /**
         * Keeps the caller's list reference as is. Later changes to that list show up through
         * getLabels and in toString, and a null argument leaves getLabels returning null.
         */
        public void setLabelList(List<Citation> labels) {
            this.labelList = labels;
        }

        /**
         * Returns pageCount, the same field getPageCount reads. A value stored with setPageCount
         * therefore comes back through either getter.
         */
        public int getTotalCount() {
            return pageCount;
        }

        public void setBottomMargin(int bottomMargin) {
            this.bottomMargin = bottomMargin;
        }

        public List<Citation> getLabels() {
            return labelList;
        }

        /**
         * Keeps the Size by reference. If one Size object is also stored as pageSize or maxSize, a
         * change to its width or height appears in every place that holds it.
         */
        public void setCellSize(Size cellSize) {
            this.cellSize = cellSize;
        }

        public Segment getDivider() {
            return divider;
        }

        public ListSettings getOptions() {
            return this.options;
        }

        public int getPageCount() {
            return pageCount;
        }

        public int getRowIndex() {
            return this.rowIndex;
        }

        public int getScale() {
            return this.scale;
        }

        public int getZoom() {
            return zoom;
        }

        public int getTopMargin() {
            return this.topMargin;
        }

        public void setPageCount(int pageCount) {
            this.pageCount = pageCount;
        }

        public List<KeyValue> getRecords() {
            return records;
        }

        public void setPageSize(Size pageSize) {
            this.pageSize = pageSize;
        }

        public int getLeftMargin() {
            return this.leftMargin;
        }

        public int getZoomValue() {
            return zoomValue;
        }

        public Map<String, Integer> getAttributes() {
            return attributes;
        }

        public void setOffsetX(int offsetX) {
            this.offsetX = offsetX;
        }

        public int getOffsetX() {
            return this.offsetX;
        }

        /**
         * Returns offsetX, so it always equals getOffsetX.
         */
        public int getOffsetXValue() {
            return this.offsetX;
        }

        /**
         * Writes offsetYValue, which getOffsetY reads back unchanged. For example, setOffsetY(12)
         * makes getOffsetY return 12 and leaves offsetX as it was.
         */
        public void setOffsetY(int offsetY) {
            this.offsetYValue = offsetY;
        }

        public void setZoomValue(int zoomValue) {
            this.zoomValue = zoomValue;
        }

        public void setMetrics(ViewMetrics metrics) {
            this.metrics = metrics;
        }

        /**
         * Writes leftMargin just as setLeftMargin does. Whichever of the two is called last
         * decides the value that getLeftMargin returns.
         */
        public void setMarginLeft(int marginLeft) {

            this.leftMargin = marginLeft;
        }

        /**
         * The map is held by reference, and its Integer values may be null. toString prints it as
         * the last field, through the map's own toString.
         */
        public void setAttributes(Map<String, Integer> attributes) {
            this.attributes = attributes;
        }

        public void setZoom(int zoom) {
            this.zoom = zoom;
        }

        /**
         * Same effect as setZoom, since both write zoom. zoomValue keeps its own setter and is not
         * touched here.
         */
        public void setZoomLevel(int zoom) {
            this.zoom = zoom;
        }

        public void setRowCount(int rowCount) {
            this.rowCount = rowCount;
        }

        public void setColumnIndex(int i) {
            this.columnIndex = i;
        }

        public int getColumnIndex() {
            return this.columnIndex;
        }

        public void setRecords(List<KeyValue> records) {
            this.records = records;
        }

        public void setDivider(Segment divider) {
            this.divider = divider;
        }

        public void setExtraRecords(List<KeyValue> records) {
            this.extraRecords = records;
        }

        public List<KeyValue> getExtraRecords() {
            return extraRecords;
        }

        public void setRowIndex(int i) {
            this.rowIndex = i;
        }

        public void setMaxSize(Size size) {
            this.maxSize = size;
        }

        public void setTopMargin(int margin) {
            this.topMargin = margin;
        }

        public int getOffsetY() {
            return this.offsetYValue;
        }

        public Size getPageSize() {
            return pageSize;
        }

        public int getRotation() {
            return rotation;
        }

        public Size getCellSize() {
            return cellSize;
        }

        public void setOptions(ListSettings options) {
            this.options = options;
        }

        public void setRotation(int rotation) {
            this.rotation = rotation;
        }

        public Size getMaxSize() {
            return this.maxSize;
        }

        public int getRightMargin() {
            return this.rightMargin;
        }

        public ViewMetrics getMetrics() {
            return metrics;
        }

        public void setTag(Tag tag) {
            this.tag = tag;
        }

        public Tag getTag() {
            return tag;
        }

        public void setLeftMargin(int leftMargin) {
            this.leftMargin = leftMargin;
        }

        @Override
        public String toString() {
            // Prints a decoded prefix, then these fields in this fixed order: extraRecords, tag,
            // offsetYValue, offsetX, rowIndex, columnIndex, cellSize, pageSize, divider,
            // labelList, zoom, rotation, pageCount, rowCount, rowCountValue, leftMargin, scale,
            // rightMargin, topMargin, zoomValue, maxSize, records and attributes. A decoded
            // separator follows each field except the last, which is followed by a closing brace.
            StringBuilder sb = new StringBuilder();
            // A null reference such as an unset tag prints as the text null, because
            // StringBuilder.append(Object) goes through String.valueOf. Standard List
            // implementations print their elements by calling each element's toString, so KeyValue
            // and Citation text nests inside this output.
            sb.append(TextCodec.Decoder.decode("", ""))
                    .append(extraRecords).append(TextCodec.Decoder.decode("", ""))
                    .append(tag).append(TextCodec.Decoder.decode("", ""))
                    .append(offsetYValue).append(TextCodec.Decoder.decode("", ""))
                    .append(offsetX).append(TextCodec.Decoder.decode("", ""))
                    .append(rowIndex).append(TextCodec.Decoder.decode("", ""))
                    .append(columnIndex).append(TextCodec.Decoder.decode("", ""))
                    .append(cellSize).append(TextCodec.Decoder.decode("", ""))
                    .append(pageSize).append(TextCodec.Decoder.decode("", ""))
                    .append(divider).append(TextCodec.Decoder.decode("", ""))
                    .append(labelList).append(TextCodec.Decoder.decode("", ""))
                    .append(zoom).append(TextCodec.Decoder.decode("", ""))
                    .append(rotation).append(TextCodec.Decoder.decode("", ""))
                    .append(pageCount).append(TextCodec.Decoder.decode("", ""))
                    .append(rowCount).append(TextCodec.Decoder.decode("", ""))
                    .append(rowCountValue).append(TextCodec.Decoder.decode("", ""))
                    .append(leftMargin).append(TextCodec.Decoder.decode("", ""))
                    .append(scale).append(TextCodec.Decoder.decode("", ""))
                    .append(rightMargin).append(TextCodec.Decoder.decode("", ""))
                    .append(topMargin).append(TextCodec.Decoder.decode("", ""))
                    .append(zoomValue).append(TextCodec.Decoder.decode("", ""))
                    .append(maxSize).append(TextCodec.Decoder.decode("", ""))
                    .append(records).append(TextCodec.Decoder.decode("", ""))
                    .append(attributes)
                    .append("}");
            return sb.toString();
        }

    }

    /**
     * Spacing, padding and margin numbers plus a list of KeyValue rows, attached to a PageData
     * through setMetrics. Like the other holders, it stores every value as given.
     */
    public static class ViewMetrics {

        public int spacingX;
        public int spacingY;
        public int paddingLeft;
        public int paddingTop;
        /**
         * marginTop is read and written through getTopMargin and setTopMargin, whose names do not
         * match the field. marginLeft uses matching accessor names.
         */
        public int marginTop;
        public int marginLeft;
        public List<KeyValue> rows;

        public int getSpacingY() {
            return spacingY;
        }

        public int getMarginLeft() {
            return this.marginLeft;
        }

        public List<KeyValue> getRows() {
            return rows;
        }

        public int getSpacingX() {
            return this.spacingX;
        }

        public int getPaddingLeft() {
            return this.paddingLeft;
        }
        public void setRows(List<KeyValue> rows) {
            this.rows = rows;
        }
        public void setSpacingY(int spacingY) {
            this.spacingY = spacingY;
        }

        public void setSpacingX(int spacingX) {
            this.spacingX = spacingX;
        }

        public void setMarginLeft(int marginLeft) {
            this.marginLeft = marginLeft;
        }

        public void setPaddingLeft(int paddingLeft) {
            this.paddingLeft = paddingLeft;
        }

        public int getPaddingTop() {
            return paddingTop;
        }

        public void setPaddingTop(int paddingTop) {
            this.paddingTop = paddingTop;
        }

        public int getTopMargin() {
            return marginTop;
        }

        public void setTopMargin(int topMargin) {
            this.marginTop = topMargin;
        }

        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder();
            // Prints a decoded prefix, then spacingX, spacingY, paddingLeft, paddingTop,
            // marginTop, marginLeft and rows in that order. A decoded separator follows each
            // field, and rows is followed by the closing brace instead; null rows prints as null.
            sb.append(TextCodec.Decoder.decode("", ""))
                    .append(spacingX).append(TextCodec.Decoder.decode("", ""))
                    .append(spacingY).append(TextCodec.Decoder.decode("", ""))
                    .append(paddingLeft).append(TextCodec.Decoder.decode("", ""))
                    .append(paddingTop).append(TextCodec.Decoder.decode("", ""))
                    .append(marginTop).append(TextCodec.Decoder.decode("", ""))
                    .append(marginLeft).append(TextCodec.Decoder.decode("", ""))
                    .append(rows)
                    .append("}");
            return sb.toString();
        }

    }

    /**
     * Settings attached to a PageData through setOptions: an int mode and flags, limit,
     * startIndex, offset, a list of plain string labels and a list of KeyValue records.
     */
    public static class ListSettings {

        public int mode;
        public int flags;
        public List<KeyValue> records;

        public int limit;
        public int startIndex;
        public int offset;
        public List<String> labels;

        public void setOffset(int offset) {
            this.offset = offset;
        }

        /**
         * Returns labels, the List of strings stored by setLabels. Unlike PageData's labelList,
         * this list holds strings rather than Citation objects.
         */
        public List<String> getLabelList() {
            return labels;
        }

        public void setFlags(int flags) {
            this.flags = flags;
        }

        /**
         * Same effect as setFlags: both store the int unchanged, so a call replaces any earlier
         * flags instead of combining bits with them.
         */
        public void setFlagValue(int flags) {
            this.flags = flags;
        }

        public void setRecords(List<KeyValue> records) {
            this.records = records;
        }

        public int getMode() {
            return mode;
        }

        public void setMode(int mode) {
            this.mode = mode;
        }

        public int getFlags() {

            return flags;
        }

        public List<KeyValue> getRecords() {
            return records;
        }

        public int getLimit() {
            return limit;
        }

        public void setStartIndex(int startIndex) {
            this.startIndex = startIndex;
        }

        public int getStartIndex() {
            return startIndex;
        }

        public int getOffset() {
            return this.offset;
        }

        public void setLabels(List<String> labels) {
            this.labels = labels;
        }

        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder();
            // Prints a decoded prefix, then mode, flags, limit, offset, startIndex, labels and
            // records in that order. Note that offset comes before startIndex here, the reverse of
            // the field declarations, and the closing brace follows records.
            sb.append(TextCodec.Decoder.decode("", ""))
                    .append(mode).append(TextCodec.Decoder.decode("", ""))
                    .append(flags).append(TextCodec.Decoder.decode("", ""))
                    .append(limit).append(TextCodec.Decoder.decode("", ""))
                    .append(offset).append(TextCodec.Decoder.decode("", ""))
                    .append(startIndex).append(TextCodec.Decoder.decode("", ""))
                    .append(labels).append(TextCodec.Decoder.decode("", ""))
                    .append(records)
                    .append("}");
            return sb.toString();
        }

    }
    /**
     * One record of a priority, label, value, key and list of tag strings. It appears in PageData
     * records and extraRecords, in ViewMetrics rows and in ListSettings records.
     */
    public static class KeyValue {

        public int priority;
        public String label;
        public String value;
        public String key;
        public List<String> tags;

        public String getLabel() {
            return label;
        }

        public String getKey() {
            return key;
        }

        public List<String> getTags() {
            return tags;
        }

        /**
         * Unlike the other setters, this returns the same object, so it can be used inside an
         * expression. For example, new KeyValue().setValue("a") yields that KeyValue with value
         * "a", ready for a following setKey call.
         */
        public KeyValue setValue(String value) {
            this.value = value;
            return this;
        }

        public int getPriority() {
            return priority;
        }

        public void setPriority(int priority) {
            this.priority = priority;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public void setTags(List<String> tags) {
            this.tags = tags;
        }

        public String getValue() {
            return value;
        }

        public void setKey(String key) {
            this.key = key;
        }

        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder();
            // A literal single quote is appended after label, value and key, but not after
            // priority or tags, before the next decoded separator. A null string prints as null
            // followed by the quote.
            sb.append(TextCodec.Decoder.decode("", ""))
                    .append(priority).append(TextCodec.Decoder.decode("", ""))
                    .append(label).append("'").append(TextCodec.Decoder.decode("", ""))
                    .append(value).append("'").append(TextCodec.Decoder.decode("", ""))
                    .append(key).append("'").append(TextCodec.Decoder.decode("", ""))
                    .append(tags)
                    .append("}");
            return sb.toString();
        }
    }

    /**
     * Five free-form strings describing a cited source, attached to a PageData through
     * setLabelList. date is a plain String that is stored and returned without parsing.
     */
    public static class Citation {

        public String title;
        public String author;
        public String subtitle;
        public String date;
        public String note;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getAuthor() {
            return author;
        }

        public void setAuthor(String value) {
            this.author = value;
        }

        public String getSubtitle() {
            return subtitle;
        }

        public void setSubtitle(String subtitle) {
            this.subtitle = subtitle;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getNote() {
            return note;
        }

        public void setNote(String note) {
            this.note = note;
        }

        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder();
            // Prints the fields in the order date, note, author, subtitle and title. A single
            // quote follows each one; for title, the quote is part of the closing literal together
            // with the brace.
            sb.append(TextCodec.Decoder.decode("", ""))
                    .append(date).append("'")
                    .append(TextCodec.Decoder.decode("", ""))
                    .append(note).append("'")
                    .append(TextCodec.Decoder.decode("", ""))
                    .append(author).append("'")
                    .append(TextCodec.Decoder.decode("", ""))
                    .append(subtitle).append("'")
                    .append(TextCodec.Decoder.decode("", ""))
                    .append(title)
                    .append("'}");
            return sb.toString();
        }

    }
    /**
     * Width and height pair used for PageData cellSize, pageSize and maxSize. Values are stored as
     * given, so zero or negative sizes pass through unchanged.
     */
    public static class Size {

        public int width;
        public int height;

        public int getWidth() {
            return width;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        public int getHeight() {
            return height;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder();
            // For example, width 3 and height 4 print as the decoded prefix, 3, a decoded
            // separator, 4 and then the closing brace.
            sb.append(TextCodec.Decoder.decode("", ""))
                    .append(width).append(TextCodec.Decoder.decode("", ""))
                    .append(height)
                    .append("}");
            return sb.toString();
        }

    }

    /**
     * Name and count pair attached to a PageData through setTag. An unset tag leaves name null and
     * count 0.
     */
    public static class Tag {

        public int count;
        public String name;

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }

        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder();
            // name is followed by a literal single quote before the separator, and count, printed
            // as a number, is followed by the closing brace.
            sb.append(TextCodec.Decoder.decode("", ""))
                    .append(name).append("'")
                    .append(TextCodec.Decoder.decode("", ""))
                    .append(count)
                    .append("}");
            return sb.toString();
        }

    }

    /**
     * Line between two Points with an int index, used as a PageData divider. start and end are
     * held by reference, so moving a shared Point also changes this segment.
     */
    public static class Segment {
        public Point start;
        public Point end;
        public int index;

        public Point getEnd() {
            return end;
        }

        public Point getStart() {
            return this.start;
        }

        public void setStart(Point start) {
            this.start = start;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public int getIndex() {
            return this.index;
        }

        public void setEnd(Point endPoint) {
            this.end = endPoint;
        }

        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder();
            // start and end print through Point.toString, so the point text nests inside this
            // segment's prefix and separators. An unset point prints as null.
            sb.append(TextCodec.Decoder.decode("", ""))
                    .append(start).append(TextCodec.Decoder.decode("", ""))
                    .append(end).append(TextCodec.Decoder.decode("", ""))
                    .append(index)
                    .append("}");
            return sb.toString();
        }

    }

    /**
     * Integer x and y coordinates with plain accessors, used as the two ends of a Segment.
     */
    public static class Point {

        public int x;
        public int y;

        public int getY() {
            return this.y;
        }

        public void setY(int y) {
            this.y = y;
        }

        public int getX() {
            return this.x;
        }

        public void setX(int x) {
            this.x = x;
        }

        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder();
            sb.append(TextCodec.Decoder.decode("", ""))
                    .append(x).append(TextCodec.Decoder.decode("", ""))
                    .append(y)
                    .append("}");
            return sb.toString();
        }

    }

    public PageData getAppendixPage() {
        return this.appendixPage;
    }

    public void setAppendixPage(PageData page) {
        this.appendixPage = page;
    }

    public PageData getSummaryPage() {
        return this.summaryPage;
    }

    public void setSummaryPage(PageData page) {
        this.summaryPage = page;
    }

    public PageData getHeaderPage() {
        return this.headerPage;
    }

    /**
     * The page setters accept null, which empties a slot. One PageData may be stored in several
     * slots, and an edit through any one of them is then seen through all of them.
     */
    public void setHeaderPage(PageData pageData) {
        this.headerPage = pageData;
    }

    public PageData getSidebarPage() {
        return sidebarPage;
    }

    public void setSidebarPage(PageData page) {
        this.sidebarPage = page;
    }

    public PageData getBodyPage() {
        return bodyPage;
    }

    public void setBodyPage(PageData page) {
        this.bodyPage = page;
    }

    public PageData getFooterPage() {
        return footerPage;
    }

    public void setFooterPage(PageData pageData) {
        this.footerPage = pageData;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // Prints the appendix, summary, body and sidebar slots in that order, each through
        // PageData.toString. A decoded prefix comes first, a decoded separator follows each slot
        // except the last and a closing brace ends the text; an empty slot prints as null.
        sb.append(TextCodec.Decoder.decode("", ""))
                .append(appendixPage).append(TextCodec.Decoder.decode("", ""))
                .append(summaryPage).append(TextCodec.Decoder.decode("", ""))
                .append(bodyPage).append(TextCodec.Decoder.decode("", ""))
                .append(sidebarPage)
                .append("}");
        return sb.toString();
    }

}
