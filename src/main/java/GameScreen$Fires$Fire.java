import javax.microedition.lcdui.Graphics;

class Fire {
	int startX;
	int startY;
	int state;
	int drawX1;
	int drawX2;
	int direction;
	
	static final int MAXSTATE = 8;

	public Fire(int x, int y, int dir) {				
		this.startX = x;
		this.startY = y;
		this.drawX1 = x;
		this.drawX2 = x;
		this.state = 0;
		// dir 0 fires left; any other value fires right.
		this.direction = ((dir == 0) ? -1 : 1);
	}

	/**
	 * Head advances 20 px for states 1-4, tail 10 px from state 2. By state 8 it is 80 vs 70 px;
	 * state 9 ends it.
	 */
	public Fire NextState() {
			state++;
			if(state > 1){
				this.drawX1 += 10 * this.direction;
			}
			if(state < 5){
				this.drawX2 += 20 * this.direction;
			}
		if (state > MAXSTATE) {
			return null;
		}
		return this;
	}

	public void Paint(Graphics g) {
		g.setColor(255, 0, 0);
		g.drawLine(this.drawX1, this.startY, this.drawX2, this.startY);
		// A beam crossing an edge is also drawn from the opposite edge.
		if(this.drawX2 > screenWidth){
			g.drawLine(0, this.startY, (this.drawX2 - screenWidth), this.startY);
		}else if(this.drawX2 < 0){
			g.drawLine(screenWidth, this.startY, (this.drawX2 + screenWidth), this.startY);
		}
	}
};
