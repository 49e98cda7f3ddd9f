/*
 * Pairs the Who5Question table and column names with a serializable holder for one question row.
 * The row holds type, page, score, sort, text value, three display flags, two nullable parent
 * links and a who5Id. Two getter and setter pairs exist for who5Id, one under its own name and one
 * under another name, and both read and write the same field. Apart from that the class only
 * stores and returns fields.
 */
package com.obdelor.etools.datamodel.objects;

public class Who5Question extends DatabaseObject implements java.io.Serializable{
	public static final String TABLE_NAME 	   = "Who5Question";
	public static final String COLUMN_WHO5_ID  = "who5Id";
	public static final String COLUMN_VALUE    = "value";
	public static final String COLUMN_SORT     = "sort";
	public static final String COLUMN_PAGE 	   = "page";
	public static final String COLUMN_TYPE 	   = "type";
	public static final String COLUMN_IS_SHOW  = "isShow";
	public static final String COLUMN_SCORE    = "score";
	public static final String COLUMN_IS_SHOW_CHILD = "isShowChild";
	public static final String COLUMN_IS_THE_LAST   = "isTheLast";
	public static final String COLUMN_PARENT_ID 	= "parentId";
	public static final String COLUMN_PARENT_RESPONSE_ID = "parentResponseId";
	
    private int type;
    private long page;
    private int   score;
    private long  sort;
    private String value;
    private boolean isShow;
    private boolean isShowChild;
    private boolean isTheLast;
    /**
     * This field and parentResponseId are boxed Long, so they may be null. Unboxing a null one to
     * long throws NullPointerException.
     */
    private Long  parentId;
    private Long  parentResponseId;
    private long  who5Id;
	
	/**
	 * Argument order differs from VitiKomorbiditatQuestion: here score comes right after page and
	 * before sort. Code that builds both kinds from rows must match each constructor separately.
	 */
	public Who5Question(Long id, int type, long page, int score,
			long sort, String value, boolean isShow, boolean isShowChild,
			boolean isTheLast, Long parentId, Long parentResponseId,
			long who5Id) {
		super(id);
		this.type = type;
		this.page = page;
		this.score = score;
		this.sort = sort;
		this.value = value;
		this.isShow = isShow;
		this.isShowChild = isShowChild;
		this.isTheLast = isTheLast;
		this.parentId = parentId;
		this.parentResponseId = parentResponseId;
		this.who5Id = who5Id;
	}


	public int getScore() {
		return score;
	}


	public void setScore(int score) {
		this.score = score;
	}


	public long getSort() {
		return sort;
	}


	public void setSort(long sort) {
		this.sort = sort;
	}


	public String getValue() {
		return value;
	}


	public void setValue(String value) {
		this.value = value;
	}

	
	public long getWho5Id() {
		return who5Id;
	}


	public void setWho5Id(long who5Id) {
		this.who5Id = who5Id;
	}

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getPage() {
        return page;
    }

    public void setPage(long page) {
        this.page = page;
    }

    /**
     * The setter drops the is prefix, so isShow pairs with setShow; setShowChild and setTheLast
     * follow the same pattern.
     */
    public boolean isShow() {
        return isShow;
    }

    public void setShow(boolean isShow) {
        this.isShow = isShow;
    }

    public boolean isShowChild() {
        return isShowChild;
    }

    public void setShowChild(boolean isShowChild) {
        this.isShowChild = isShowChild;
    }

    public boolean isTheLast() {
        return isTheLast;
    }

    public void setTheLast(boolean isTheLast) {
        this.isTheLast = isTheLast;
    }

    public Long getParentId() {
        return parentId;
    }

    public void setParentId(Long parentId) {
        this.parentId = parentId;
    }

    public Long getParentResponseId() {
        return parentResponseId;
    }

    public void setParentResponseId(Long parentResponseId) {
        this.parentResponseId = parentResponseId;
    }
    
	/**
	 * Returns who5Id, the same field that getWho5Id returns. A value set through either setter is
	 * therefore seen by both getters.
	 */
	public long getDermclcirId() {
		return who5Id;
	}


	public void setDermclcirId(long who5Id) {
		this.who5Id = who5Id;
	}


}
